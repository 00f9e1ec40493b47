/*
 * Supplies RecordViewModel instances built around a TaskService taken from the service component
 * when the factory is created. requireNonNull fails with NullPointerException if the component is
 * absent, and modelClass is ignored.
 */
package app.ui.record3;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.TaskService;

import java.util.Objects;

public class RecordViewModelFactory implements ViewModelProvider.Factory {

    public final TaskService repository;

    public RecordViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getTaskService();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new RecordViewModel(repository);
    }

}
