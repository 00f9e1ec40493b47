/*
 * Creates VehicleViewModel instances sharing the PosRemoteRepository2 taken from the service
 * component when the factory is constructed. If the component is null, requireNonNull throws
 * NullPointerException. create returns the same type whatever modelClass asks for.
 */
package app.ui.vehicle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class VehicleViewModelFactory implements ViewModelProvider.Factory {
    public final PosRemoteRepository2 repository;

    public VehicleViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getComponent()).getPosRemoteRepository();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new VehicleViewModel(repository);
    }
}
