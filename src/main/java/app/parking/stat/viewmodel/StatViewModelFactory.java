package app.parking.stat.viewmodel;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

/**
 * Takes the order repository once, from the logged-in repositories. requireNonNull throws here if
 * those repositories are missing.
 */
public class StatViewModelFactory implements v.a_2 {

    public final OrderRepository repository;

    public StatViewModelFactory() {
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new StatViewModel(repository);
    }

}
