/*
 * Supplies UploadViewModel to ViewModelProvider, using repositories taken from the current login
 * session. The three repositories are read once, when the factory is constructed, and are handed
 * to every model it builds.
 */
package app.viewmodel.upload;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class UploadViewModelFactory implements ViewModelProvider.Factory {

    public final FileUploadRepository fileRepository;
    public final UserRepository shiftManager;
    public final OrderRepository sessionManager;

    /**
     * Each field calls getSession separately, so every call must return a non-null session or
     * a NullPointerException is thrown.
     */
    public UploadViewModelFactory() {
        fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getSignInRepository();
        shiftManager = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
        sessionManager = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getDutyRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested modelClass is ignored, and each call returns a new UploadViewModel that
        // shares the same three repositories through an unchecked cast.
        return (T) new UploadViewModel(fileRepository, shiftManager, sessionManager);
    }
}
