/*
 * Builds AccountViewModel instances around the order repository taken from the service component.
 * The component is read once, when the factory is constructed, and Objects.requireNonNull throws
 * NullPointerException if it is not yet available.
 */
package app.ui.account;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class AccountViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository repository;

    public AccountViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getOrderRepository();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AccountViewModel(repository);
    }

}
