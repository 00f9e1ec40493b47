/*
 * Creates ParkingOrderViewModel with the order repository and the account API from the login
 * session, both read once when the factory is built.
 */
package app.parking.order.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository;

import java.util.Objects;

public class ParkingOrderViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository repository;
    public final PosRemoteRepository billRepository;

    public ParkingOrderViewModelFactory() {
        // getSession() is read and checked separately for each repository. Both reads must be
        // non-null or construction throws NullPointerException.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
        billRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getAccountApi();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored; every call returns a new ParkingOrderViewModel that shares the
        // two stored repositories.
        return (T) new ParkingOrderViewModel(repository, billRepository);
    }

}
