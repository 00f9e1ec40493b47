/*
 * Collects the five repositories a CheckoutViewModel needs from the service component when the
 * factory is constructed, and hands the same instances to each view model it creates. create
 * ignores modelClass, so the factory fits only requests for CheckoutViewModel.
 */
package app.ui.checkout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class CheckoutViewModelFactory implements ViewModelProvider.Factory {

    public final ParkingRepository checkoutRepository;
    public final UserRepository statusRepository;
    public final OrderRepository orderRepository;
    public final FileUploadRepository fileRepository;
    public final PosRemoteRepository2 vehicleRepository;

    public CheckoutViewModelFactory() {
        // getComponent is called and null-checked again for each repository. If the component is
        // missing, the first requireNonNull throws NullPointerException and the factory is never
        // built.
        this.orderRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getOrderRepository();
        this.fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getFileUploadRepository();
        this.checkoutRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getParkingRepository();
        this.statusRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getUserRepository();
        this.vehicleRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getPosRemoteRepository();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Argument order matters. The constructor's orderRepository parameter receives
        // checkoutRepository, the ParkingRepository, while this class's orderRepository fills the
        // OrderRepository slot.
        return (T) new CheckoutViewModel(orderRepository, fileRepository, checkoutRepository, statusRepository, vehicleRepository);
    }

}
