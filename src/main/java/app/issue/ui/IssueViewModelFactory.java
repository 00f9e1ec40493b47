/*
 * Supplies IssueViewModel instances wired to the session's parking, file upload and user
 * repositories. The repositories are fetched once, when the factory is built. Each lookup throws
 * NullPointerException if getSession returns null.
 */
package app.issue.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class IssueViewModelFactory implements ViewModelProvider.Factory {
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getParkingRepository();
    public final FileUploadRepository uploadRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getFileUploadRepository();
    public final UserRepository statusRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getUserRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked: an IssueViewModel is built for any request and cast unchecked
        // to T.
        return (T) new IssueViewModel(repository, uploadRepository, statusRepository);
    }
}
