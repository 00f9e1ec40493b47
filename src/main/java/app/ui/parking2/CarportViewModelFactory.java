/*
 * Builds CarportViewModel instances from three repositories read from the service component once,
 * when the factory is constructed, and reuses them for every view model it creates. create does
 * not look at modelClass, so it fits only requests for CarportViewModel.
 */
package app.ui.parking2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class CarportViewModelFactory implements ViewModelProvider.Factory {

    public final CleanTaskRepository carportRepository;
    public final FileUploadRepository fileRepository;
    public final UserRepository statusRepository;

    public CarportViewModelFactory() {
        // Each line reads the component again and checks it for null. A missing component throws
        // NullPointerException from the first line.
        this.carportRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getCleanTaskRepository();
        this.fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getFileUploadRepository();
        this.statusRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getUserRepository();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new CarportViewModel(carportRepository, fileRepository, statusRepository);
    }
}
