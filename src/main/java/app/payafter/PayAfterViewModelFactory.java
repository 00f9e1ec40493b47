/*
 * Creates PayAfterViewModel with the current session's order repository, which is read when the
 * factory is constructed. With no session requireNonNull throws there, and create returns a
 * PayAfterViewModel whatever class is requested.
 */
package app.payafter;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.OrderRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class PayAfterViewModelFactory implements ViewModelProvider.Factory{
    public final OrderRepository recordRepo = Objects.requireNonNull(
            ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T)new PayAfterViewModel(recordRepo);
    }
}
