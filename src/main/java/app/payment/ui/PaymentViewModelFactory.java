/*
 * Builds PaymentViewModel with the order and user repositories of the current login session.
 */
package app.payment.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PaymentViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Each field reads the session separately; either requireNonNull throws when the factory is
     * constructed if no session exists.
     */
    public final OrderRepository orderService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    /**
     * The user repository becomes the view model's paymentService, which is used for the
     * configuration lookup.
     */
    public final UserRepository paymentService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked 若此处有报错，可能是忽略了所需的参数
        return (T) new PaymentViewModel(orderService, paymentService);
    }
}
