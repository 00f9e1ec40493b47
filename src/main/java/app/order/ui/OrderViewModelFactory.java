/*
 * Builds OrderViewModel with the order repository of the current login session.
 */
package app.order.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class OrderViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Read at construction; requireNonNull throws there if there is no session.
     */
    public final OrderRepository orderService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @SuppressWarnings("unchecked")
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new OrderViewModel(orderService);
    }
}
