/*
 * Builds CleanTaskViewModel with the cleaning-task repository of the current login session.
 */
package app.cleantask.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.CleanTaskRepository;

import java.util.Objects;

public class CleanTaskViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Evaluated when the factory is constructed: with no session, requireNonNull throws
     * NullPointerException there, before any view model exists.
     */
    public CleanTaskRepository taskService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getCleanTaskRepository();

    @SuppressWarnings("unchecked")
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked 若此处有报错，可能是忽略了所需的参数
        return (T) new CleanTaskViewModel(taskService);
    }
}
