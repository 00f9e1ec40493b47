/*
 * Provides ParkRecordViewModel with the session's TaskService, read once when the factory is
 * built.
 */
package app.parking.record;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.TaskService;

import java.util.Objects;

public class ParkRecordViewModelFactory implements ViewModelProvider.Factory {

    public final TaskService repository;

    public ParkRecordViewModelFactory() {
        // Throws NullPointerException at construction if getSession() returns null.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getTaskService();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored; every call returns a new ParkRecordViewModel.
        return (T) new ParkRecordViewModel(repository);
    }

}
