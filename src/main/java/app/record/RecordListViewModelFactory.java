package app.record;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class RecordListViewModelFactory implements v.a_2 {
    /**
     * Resolved once, when the factory is built. requireNonNull throws if getRepositories() returns
     * null.
     */
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getParkingRepository();
    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new RecordListViewModel(repository);
    }
}
