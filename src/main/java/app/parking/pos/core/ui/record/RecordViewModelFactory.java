/*
 * Supplies RecordViewModel with the order and user repositories of the current login session. Both
 * are read when the factory is constructed, so a factory created with no session fails there with
 * a NullPointerException. create ignores modelClass and always returns a RecordViewModel.
 */
package app.parking.pos.core.ui.record;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class RecordViewModelFactory implements ViewModelProvider.Factory{
    public final OrderRepository recordRepo = Objects.requireNonNull(
            ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    public final UserRepository accountRepo = Objects.requireNonNull(
            ServiceProvider.getLoginRepository().getSession()).getUserRepository();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T)new RecordViewModel(recordRepo, accountRepo);
    }
}
