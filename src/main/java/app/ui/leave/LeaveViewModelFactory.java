package app.ui.leave;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class LeaveViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Both repositories are looked up once, when the factory is built. A null from
     * getSession() throws NullPointerException at that point.
     */
    public final PosRemoteRepository2 repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRepository();

    public final UserRepository api = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted, so every request yields a LeaveViewModel.
        return (T) new LeaveViewModel(repository, api);
    }
}
