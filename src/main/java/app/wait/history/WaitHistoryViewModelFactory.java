package app.wait.history;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class WaitHistoryViewModelFactory implements v.a_2 {
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();

    @Override
    public < T extends u > T a(Class<T> modelClass) {
        // modelClass is ignored. Requesting any other ViewModel type still returns a
        // WaitHistoryViewModel.
        return (T) new WaitHistoryViewModel(repository);
    }
}
