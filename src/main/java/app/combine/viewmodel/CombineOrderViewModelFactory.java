package app.combine.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.OrderRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class CombineOrderViewModelFactory implements ViewModelProvider.Factory {


    /**
     * Resolved in the field initializer, so a null from getSession() fails on construction.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new CombineOrderViewModel(repository);
    }
}
