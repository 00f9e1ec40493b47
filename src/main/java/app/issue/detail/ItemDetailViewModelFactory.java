package app.issue.detail;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class ItemDetailViewModelFactory implements v.a_2 {

    /**
     * This is fetched once per factory. It throws NullPointerException if getRepositories()
     * returns null.
     */
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getParkingRepository();

    /**
     * modelClass is ignored, so this always builds an ItemDetailViewModel.
     */
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new ItemDetailViewModel(repository);
    }
}
