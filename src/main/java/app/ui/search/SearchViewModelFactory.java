package app.ui.search;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class SearchViewModelFactory implements v.a_2 {
    /**
     * Looked up once when the factory is built. Every SearchViewModel it creates shares this
     * repository.
     */
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getParkingRepository();

    @Override
    public < T extends u > T a(Class<T> modelClass) {
        return (T) new SearchViewModel(repository);
    }
}
