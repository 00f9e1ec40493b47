/*
 * Builds AbnormalViewModel instances for ViewModelProvider, taking all four repositories from the
 * current login session. The repositories are fetched once, when the factory is constructed, and
 * every model it creates shares them.
 */
package app.viewmodel.abnormal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class AbnormalViewModelFactory implements ViewModelProvider.Factory {

    public final ParkingRepository shopRepository;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;
    public final UserRepository shiftManager;

    /**
     * Each line calls getSession separately and requires a non-null result. Without a session,
     * building this factory throws a NullPointerException.
     */
    public AbnormalViewModelFactory() {
        shopRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getCheckInRepository();
        deviceRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getLeaveRepository();
        fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getSignInRepository();
        shiftManager = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted: the unchecked cast always returns a new AbnormalViewModel
        // wired with the repositories captured in the constructor.
        return (T) new AbnormalViewModel(shopRepository, deviceRepository, fileRepository, shiftManager);
    }
}
