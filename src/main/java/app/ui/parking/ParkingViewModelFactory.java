/*
 * Creates ParkingOrderViewModel with three repositories read from the logged-in session when the
 * factory is built, so every view model it creates shares the same repository instances.
 */
package app.ui.parking;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class ParkingViewModelFactory implements ViewModelProvider.Factory {

    public final FileUploadRepository fileRepository;
    public final PosRemoteRepository2 accountRepository;
    public final UserRepository localRepository;

    public ParkingViewModelFactory() {
        // Each of the three getSession calls throws NullPointerException when there is no session,
        // so the factory must be constructed only after login.
        this.accountRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();
        this.fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
        this.localRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    }

    /**
     * modelClass is not checked; the result is always a ParkingOrderViewModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ParkingOrderViewModel(accountRepository, fileRepository,localRepository);
    }
}
