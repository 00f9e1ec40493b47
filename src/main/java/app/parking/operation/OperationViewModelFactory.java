package app.parking.operation;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class OperationViewModelFactory implements v.a_2 {
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getParkingRepository();

    @Override
    public < T extends u > T a(Class<T> modelClass) {
        // modelClass is ignored. Because the cast is unchecked, asking for another type fails only
        // where the caller uses the result.
        return (T) new OperationViewModel(repository);
    }
}
