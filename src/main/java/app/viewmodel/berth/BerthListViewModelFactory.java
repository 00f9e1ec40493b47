/*
 * Creates BerthListViewModel instances that all share the order repository read once from the
 * login session when the factory is built.
 */
package app.viewmodel.berth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class BerthListViewModelFactory implements ViewModelProvider.Factory {

    public OrderRepository parkingRepository;

    /**
     * If getSession() returns null, this throws NullPointerException here rather than in
     * create.
     */
    public BerthListViewModelFactory() {
        parkingRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    }

    /**
     * modelClass is not checked, and every call returns a new BerthListViewModel with the same
     * repository.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new BerthListViewModel(parkingRepository);
    }
}
