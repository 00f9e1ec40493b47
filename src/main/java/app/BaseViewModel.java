package app;

import app.data.remote.OrderRepository;

/**
 * View-model base that holds the order repository. Subclasses read it as orderRepository or,
 * in the shift screen, as sessionManager: both name the same instance.
 */
public class BaseViewModel extends app.parking.pos.core.BaseViewModel {

    public final OrderRepository orderRepository;
    public final OrderRepository sessionManager;

    public BaseViewModel(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
        this.sessionManager = orderRepository;
    }
}
