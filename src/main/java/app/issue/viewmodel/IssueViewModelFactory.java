package app.issue.viewmodel;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class IssueViewModelFactory implements v.a_2 {

    /**
     * This is resolved once per factory. requireNonNull throws NullPointerException if
     * getRepositories() returns null.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new IssueViewModel(repository);
    }
}
