/*
 * Order view-model base that hands its repository straight to BaseViewModel.
 */
package app;

import app.data.remote.OrderRepository;

public class OrderBaseViewModel extends BaseViewModel {

    public OrderBaseViewModel(OrderRepository orderRepository) {
        super(orderRepository);
    }
}
