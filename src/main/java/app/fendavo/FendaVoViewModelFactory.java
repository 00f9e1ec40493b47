/*
 * Supplies FendaVoViewModel with the session's MotorRepository, which is read once in the instance
 * initializer. If there is no session, Objects.requireNonNull throws NullPointerException while
 * the factory is constructed.
 */
package app.fendavo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.MotorRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class FendaVoViewModelFactory implements ViewModelProvider.Factory {
    public final MotorRepository repository;

    {
        repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getMotorRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored. Each call returns a new FendaVoViewModel.
        return (T) new FendaVoViewModel(repository);
    }
}
