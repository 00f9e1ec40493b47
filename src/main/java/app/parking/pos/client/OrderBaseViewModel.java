/*
 * View-model base holding one OrderRepository, set once in the constructor for subclasses to call.
 */
package app.parking.pos.client;

import app.data.remote.OrderRepository;
import app.parking.pos.client.base.BaseViewModel;

public class OrderBaseViewModel extends BaseViewModel {

    public final OrderRepository orderService;

    public OrderBaseViewModel(OrderRepository orderService) {
        this.orderService = orderService;
    }
}
