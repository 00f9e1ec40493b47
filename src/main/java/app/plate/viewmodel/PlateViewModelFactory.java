package app.plate.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.PosRemoteRepository2;
import app.service.ServiceProvider;

import java.util.Objects;

public class PlateViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Resolved when the factory is constructed. A null from getSession() throws
     * NullPointerException there.
     */
    public final PosRemoteRepository2 repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new PlateViewModel(repository);
    }
}
