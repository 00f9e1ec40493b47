/*
 * Creates PosSessionViewModel instances from three repositories of the logged-in session.
 */
package app.pos.session;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PosSessionViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Each field calls getSession() again and checks it. A null result throws while the
     * factory is being constructed.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    /**
     * Initializers run top to bottom, so this getSession() call happens only after the order
     * repository was fetched.
     */
    public final FileUploadRepository fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
    public final UserRepository settingsRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored. Every view model from this factory shares the same three
        // repository instances.
        return (T) new PosSessionViewModel(repository, fileRepository, this.settingsRepository);
    }
}
