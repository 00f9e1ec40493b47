package app.ui.arrears;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class ArrearNoticeViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Repositories are resolved once, when the factory is constructed. A null from
     * getSession() throws NullPointerException here, and every view model made by this
     * factory shares them.
     */
    public final PosRemoteRepository2 repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRepository();

    public final FileUploadRepository  fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Returns an ArrearNoticeViewModel regardless of modelClass.
        return (T) new ArrearNoticeViewModel(repository, fileRepository);
    }
}
