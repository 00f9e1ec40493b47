package app.pos.refund;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

/**
 *  创建RefundViewModel的工厂
 */
public class RefundViewModelFactory implements ViewModelProvider.Factory {

    public RefundViewModelFactory() {
        // Throws NullPointerException if getSession() returns null. The repository is read
        // once and shared by every ViewModel this factory creates.
        orderRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored; a RefundViewModel is always returned.
        return (T) new RefundViewModel(orderRepo);
    }

    public final OrderRepository orderRepo;
}
