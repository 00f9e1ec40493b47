package app.ui.payment2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PaymentViewModelFactory implements ViewModelProvider.Factory {
    /**
     * All three repositories are resolved once, when the factory is created. A null from
     * getSession() throws NullPointerException then, and every view model from this factory
     * shares the same instances.
     */
    public final CleanTaskRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getCleanTaskRepository();

    public final FileUploadRepository fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileRepository();

    public final UserRepository paymentRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored; the result is always a PaymentViewModel.
        return (T) new PaymentViewModel(repository, fileRepository, paymentRepository);
    }
}
