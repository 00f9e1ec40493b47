/*
 * Builds ParkingSpaceViewModel from three repositories of the current login session, each read
 * once when the factory is constructed.
 */
package app.parking.space;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class ParkingSpaceViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Each of these three fields calls getSession separately. requireNonNull throws
     * NullPointerException if any call returns null, so the factory cannot be created without a
     * session.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    public final UserRepository configRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    public final PosRemoteRepository2 changeReasonRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository2();

    @Override
    public < T extends ViewModel > T create(Class<T> modelClass) {
        return (T) new ParkingSpaceViewModel(repository,configRepository,changeReasonRepository);
    }
}
