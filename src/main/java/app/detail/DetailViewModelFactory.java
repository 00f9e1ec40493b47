/*
 * Builds DetailViewModel instances around the session's PosRemoteRepository2, which is read once
 * in the instance initializer. If there is no session, Objects.requireNonNull throws
 * NullPointerException while the factory is built. create returns a new DetailViewModel whatever
 * modelClass asks for.
 */
package app.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.PosRemoteRepository2;
import app.service.ServiceProvider;

import java.util.Objects;

public class DetailViewModelFactory implements ViewModelProvider.Factory {
    public final PosRemoteRepository2 repository;

    {
        repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getPosRemoteRepository2();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new DetailViewModel(repository);
    }
}
