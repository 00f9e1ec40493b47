/*
 * Builds OrderViewModel instances for ViewModelProvider and hands each one the four repositories
 * taken from the current login session.
 */
package app.parking.order.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class OrderViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Repositories are fetched during factory construction. A null getSession() throws
     * NullPointerException there, not in create().
     */
    public final OrderRepository parkingApi = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    public final FileUploadRepository fileStore = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
    public final ParkingRepository orderDataSource = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();
    public final PosRemoteRepository2 paymentApi = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();

    /**
     * modelClass is not inspected: every call returns a new OrderViewModel over the same four
     * repository objects, cast unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new OrderViewModel(parkingApi, fileStore, orderDataSource, paymentApi);
    }
}
