/*
 * Builds CuttingViewModel instances from the four repositories of the current login session. It
 * looks them up once when the factory is constructed and then hands them to every model it
 * creates.
 */
package app.launch.cutting;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class CuttingViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Held so that each created model gets these same instances rather than fresh lookups.
     */
    public final OrderRepository cuttingRepository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository progressRepository;
    public final PosRemoteRepository2 materialRepository;

    /**
     * Each repository comes from its own getSession() lookup. Any lookup that returns null
     * throws NullPointerException, so construction fails before any model exists.
     */
    public CuttingViewModelFactory() {
        this.cuttingRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
        this.uploadRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
        this.progressRepository =  Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
        this.materialRepository =  Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository2();

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the cast is unchecked: every call returns a new
        // CuttingViewModel, and all of them share the four repositories captured above.
        return (T) new CuttingViewModel(cuttingRepository, uploadRepository, progressRepository, materialRepository);
    }
}
