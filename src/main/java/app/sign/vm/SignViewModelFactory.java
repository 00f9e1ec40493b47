/*
 * Supplies SignViewModel instances wired to the session's POS remote, file upload and user
 * repositories.
 */
package app.sign.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class SignViewModelFactory implements ViewModelProvider.Factory {
    /**
     * The three repositories are looked up once at factory construction. Construction throws if
     * getSession returns null.
     */
    public final PosRemoteRepository2 repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getPosRemoteRepository();
    public final FileUploadRepository uploadRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getFileUploadRepository();
    public final UserRepository statusRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getUserRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so every request gets a SignViewModel cast unchecked to T, and a
        // mismatched class fails only where the caller uses the result.
        return (T) new SignViewModel(repository, uploadRepository, statusRepository);
    }
}
