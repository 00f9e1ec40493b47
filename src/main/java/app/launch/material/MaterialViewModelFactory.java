package app.launch.material;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class MaterialViewModelFactory implements ViewModelProvider.Factory {

    public final PosRemoteRepository2 repository;

    public MaterialViewModelFactory() {
        // Throws NullPointerException if the app component is null. The repository is shared by
        // every model built here.
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository2();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MaterialViewModel(repository);
    }
}
