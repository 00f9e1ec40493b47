/*
 * Creates VerifyViewModel with the session's OrderRepository, which is read in the constructor. If
 * there is no session, Objects.requireNonNull throws NullPointerException when the factory is
 * built. create returns a new view model whatever modelClass asks for.
 */
package app.verify;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.OrderRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class VerifyViewModelFactory implements ViewModelProvider.Factory {
    public final OrderRepository repository;

    public VerifyViewModelFactory() {
        repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getOrderRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new VerifyViewModel(repository);
    }
}
