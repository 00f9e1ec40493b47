/*
 * Creates OrderDetailViewModel instances that share the session's OrderRepository.
 */
package app.order.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class OrderDetailViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Resolved once, when the factory is built. requireNonNull throws if getSession() returns
     * null.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked. The unchecked cast returns an OrderDetailViewModel whatever
        // class was requested, and every instance shares this factory's single repository.
        return (T) new OrderDetailViewModel(repository);
    }
}
