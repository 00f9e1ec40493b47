package app.records.vm;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordListViewModelFactory implements v.a_2 {
    /**
     * Resolved once, when the factory is built. requireNonNull makes construction throw if no
     * repositories are available yet.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getInstance().getRepositories()).getOrderRepository();

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        // Always builds a RecordListViewModel, whatever modelClass asks for.
        return (T) new RecordListViewModel(repository);
    }
}
