/*
 * Supplies SearchViewModel with the parking repository of the current login session, read once
 * when the factory is built. Construction throws NullPointerException when there is no session.
 */
package app.ui.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class SearchViewModelFactory implements ViewModelProvider.Factory {
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();

    @Override
    public < T extends ViewModel > T create(Class<T> modelClass) {
        return (T) new SearchViewModel(repository);
    }
}
