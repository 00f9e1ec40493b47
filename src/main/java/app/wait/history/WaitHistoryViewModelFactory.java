/*
 * Supplies WaitHistoryViewModel with the current session's order repository, fetched once when the
 * factory is built. Without a session, construction throws NullPointerException.
 */
package app.wait.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class WaitHistoryViewModelFactory implements ViewModelProvider.Factory {
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    public < T extends ViewModel > T create(Class<T> modelClass) {
        return (T) new WaitHistoryViewModel(repository);
    }
}
