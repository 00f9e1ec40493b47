package app.order.ui;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class OrderViewModelFactory implements v.a_2 {
    /**
     * Resolved once, when the factory is built. It throws NullPointerException if the login
     * repository has no repositories yet.
     */
    public final OrderRepository orderService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();

    @SuppressWarnings("unchecked")
    @Override
    public<T extends u> T a(Class<T> modelClass) {
        return (T) new OrderViewModel(orderService);
    }
}
