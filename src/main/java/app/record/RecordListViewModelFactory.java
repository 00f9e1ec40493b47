/*
 * Creates RecordListViewModel instances around the session's ParkingRepository.
 */
package app.record;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class RecordListViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Resolved once, when the factory is built. requireNonNull throws if getSession() returns
     * null.
     */
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not examined. Each call returns a new RecordListViewModel sharing this
        // factory's repository.
        return (T) new RecordListViewModel(repository);
    }
}
