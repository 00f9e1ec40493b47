/*
 * Builds MotorOrderViewModel instances for ViewModelProvider, all sharing one MotorRepository
 * taken from the logged-in session when the factory is created.
 */
package app.ui.motor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.MotorRepository;

import java.util.Objects;

public class MotorOrderViewModelFactory implements ViewModelProvider.Factory {

    public final MotorRepository repository;

    public MotorOrderViewModelFactory() {
        // Throws NullPointerException when there is no session, so the factory must be created
        // after login.
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getMotorRepository();
    }

    /**
     * modelClass is not checked; the result is always a MotorOrderViewModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MotorOrderViewModel(repository);
    }
}
