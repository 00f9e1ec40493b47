/*
 * Builds StatViewModel instances around the OrderRepository of the current login session, looked
 * up once when the factory is constructed.
 */
package app.parking.stat.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class StatViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository repository;

    public StatViewModelFactory() {
        // Throws NullPointerException here if there is no session.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always returns a StatViewModel.
        return (T) new StatViewModel(repository);
    }

}
