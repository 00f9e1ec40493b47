package app.payment;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;

import java.util.Objects;

public class PayViewModelFactory implements v.a_2 {
    /**
     * Resolved once, when the factory is built. requireNonNull throws if getRepositories() returns
     * null.
     */
    public ReportRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getReportRepository();
    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new PayViewModel(repository);
    }
}
