package app.ui.shift;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class ShiftViewModelFactory implements ViewModelProvider.Factory {
    /**
     * The three repositories are fetched once, when the factory is constructed. A null from
     * getSession() throws NullPointerException here, and every ShiftViewModel from this
     * factory shares them.
     */
    public final UserRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    public final OrderRepository shiftRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    public final FileUploadRepository fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Always builds a ShiftViewModel; modelClass is not checked.
        return (T) new ShiftViewModel(repository, shiftRepository, this.fileRepository);
    }
}
