package app.detail.viewmodel;

import b.m.u;
import b.m.v;

import app.data.remote.OrderRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class RecordDetailViewModelFactory implements v.a_2 {

    /**
     * Resolved in the field initializer, so a null from getRepositories() fails when the factory
     * is constructed.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();


    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new RecordDetailViewModel(repository);
    }
}
