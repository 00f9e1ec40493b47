package app.combine.viewmodel;

import b.m.u;
import b.m.v;

import app.data.remote.OrderRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class CombineOrderViewModelFactory implements v.a_2 {


    /**
     * Resolved in the field initializer, so a null from getRepositories() fails on construction.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new CombineOrderViewModel(repository);
    }
}
