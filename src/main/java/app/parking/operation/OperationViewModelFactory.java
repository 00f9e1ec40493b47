/*
 * Supplies OperationViewModel instances built around the parking repository of the current login
 * session. The repository is read once, when the factory is constructed, and a missing session
 * throws NullPointerException there.
 */
package app.parking.operation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class OperationViewModelFactory implements ViewModelProvider.Factory {
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();

    @Override
    public < T extends ViewModel > T create(Class<T> modelClass) {
        return (T) new OperationViewModel(repository);
    }
}
