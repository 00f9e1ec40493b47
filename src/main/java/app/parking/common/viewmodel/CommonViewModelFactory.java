/*
 * Builds CommonViewModel instances from three repositories taken from the login session when the
 * factory is created. Every view model it creates shares those same repository instances.
 */
package app.parking.common.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class CommonViewModelFactory implements ViewModelProvider.Factory {

    public final ParkingRepository repository;
    public final UserRepository billRepository;
    public final FileUploadRepository fileRepository;

    public CommonViewModelFactory() {
        // Three separate lookups. If getSession() returns null on any of them, construction
        // throws NullPointerException.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();
        billRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
        fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not inspected, so the result is always a CommonViewModel. The unchecked
        // cast only fails where a caller uses it as another type.
        return (T) new CommonViewModel(repository, billRepository, fileRepository);
    }

}
