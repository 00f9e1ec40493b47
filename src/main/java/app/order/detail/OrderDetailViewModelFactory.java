package app.order.detail;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class OrderDetailViewModelFactory implements v.a_2 {
    /**
     * Resolved once, when the factory is built. requireNonNull throws if getRepositories() returns
     * null.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();
    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new OrderDetailViewModel(repository);
    }
}
