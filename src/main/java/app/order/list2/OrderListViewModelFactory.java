/*
 * Creates OrderListViewModel with the session's MotorRepository and ParkingRepository. Both are
 * read in the instance initializer, each through its own getSession() call checked by
 * Objects.requireNonNull, so building the factory without a session throws NullPointerException.
 */
package app.order.list2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.MotorRepository;
import app.data.remote.ParkingRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class OrderListViewModelFactory implements ViewModelProvider.Factory {
    public final MotorRepository repository;
    public final ParkingRepository listRepository;

    {
        repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getMotorRepository();
        listRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getParkingRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new OrderListViewModel(repository, listRepository);
    }
}
