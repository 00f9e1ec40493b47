package app.ui.record2;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordViewModelFactory implements v.a_2 {
    /**
     * Resolved once per factory. If the repository holder is null, this throws
     * NullPointerException.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();

    @Override
    public < T extends u > T a(Class<T> modelClass) {
        return (T) new RecordViewModel(repository);
    }
}
