/*
 * Supplies RecordViewModel with the order repository of the current session, read once when the
 * factory is constructed. A missing session makes construction throw NullPointerException.
 */
package app.ui.record2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordViewModelFactory implements ViewModelProvider.Factory {
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    public < T extends ViewModel > T create(Class<T> modelClass) {
        return (T) new RecordViewModel(repository);
    }
}
