/*
 * Hands StatusViewModel the session's UserRepository, which is read once when the factory is
 * constructed. If there is no session, Objects.requireNonNull throws there. create returns a new
 * StatusViewModel whatever modelClass asks for.
 */
package app.status;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.UserRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class StatusViewModelFactory implements ViewModelProvider.Factory {
    public final UserRepository repository;

    {
        repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getUserRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new StatusViewModel(repository);
    }
}
