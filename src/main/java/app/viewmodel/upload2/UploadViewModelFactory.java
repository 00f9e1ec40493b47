/*
 * Gathers the file, user and order repositories from the login session when constructed and hands
 * the same three to every UploadViewModel it creates.
 */
package app.viewmodel.upload2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class UploadViewModelFactory implements ViewModelProvider.Factory {

    /**
     * These fields are final and assigned once, so each view model made by this factory gets the
     * repositories read at construction, not ones read at create time.
     */
    public final FileUploadRepository fileRepository;
    public final UserRepository accountRepository;
    public final OrderRepository parkingRepository;

    /**
     * Each line repeats getSession() and its null check. If it returns null, construction
     * throws NullPointerException before any view model is made.
     */
    public UploadViewModelFactory() {
        fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileRepository();
        accountRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
        parkingRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    }

    /**
     * modelClass is not consulted. The constructor's argument order, file then user then order,
     * must match UploadViewModel's.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new UploadViewModel(fileRepository, accountRepository, parkingRepository);
    }
}
