/*
 * Gives OrderSortViewModel the current session's order repository, read once when the factory is
 * built; create() ignores modelClass.
 */
package app.parking.paylist.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class OrderSortViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository parkingApi = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new OrderSortViewModel(parkingApi);
    }
}
