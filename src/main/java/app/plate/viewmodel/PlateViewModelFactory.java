package app.plate.viewmodel;

import b.m.u;
import b.m.v;

import app.data.remote.PosRemoteRepository2;
import app.service.ServiceProvider;

import java.util.Objects;

public class PlateViewModelFactory implements v.a_2 {

    /**
     * Resolved when the factory is constructed. A null from getRepositories() throws
     * NullPointerException there.
     */
    public final PosRemoteRepository2 repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getPosRemoteRepository();

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new PlateViewModel(repository);
    }
}
