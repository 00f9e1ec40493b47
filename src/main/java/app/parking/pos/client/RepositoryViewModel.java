/*
 * View-model base that keeps the OrderRepository it is given in a final field for subclasses to
 * use.
 */
package app.parking.pos.client;

import app.data.remote.OrderRepository;
import app.parking.pos.client.base.BaseViewModel;

public class RepositoryViewModel extends BaseViewModel {

    public final OrderRepository orderRepository;

    public RepositoryViewModel(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }
}
