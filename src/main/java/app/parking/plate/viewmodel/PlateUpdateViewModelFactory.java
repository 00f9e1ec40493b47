/*
 * Supplies PlateUpdateViewModel with the session's UserRepository, looked up once per factory.
 */
package app.parking.plate.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PlateUpdateViewModelFactory implements ViewModelProvider.Factory {

    public final UserRepository repository;

    public PlateUpdateViewModelFactory() {
        // Throws NullPointerException at construction if getSession() returns null.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked; each call builds a new PlateUpdateViewModel.
        return (T) new PlateUpdateViewModel(repository);
    }

}
