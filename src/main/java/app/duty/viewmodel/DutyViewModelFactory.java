/*
 * Builds DutyViewModel instances from the current login session's two repositories, which are
 * looked up once when the factory is constructed.
 */
package app.duty.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.service.ServiceProvider;

import java.util.Objects;

public class DutyViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository dutyRepository;
    public final PosRemoteRepository2 dutyLocalRepository;

    /**
     * Throws NullPointerException while the factory is being built if getSession() returns
     * null.
     */
    public DutyViewModelFactory() {
        dutyRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
        // getSession() is called and null-checked again for this second repository.
        dutyLocalRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new DutyViewModel(dutyRepository, dutyLocalRepository);
    }


}
