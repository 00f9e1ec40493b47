/*
 * Creates OrderListViewModel instances that all share the ReportRepository of the logged-in
 * session.
 */
package app.order.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;

import java.util.Objects;

public class OrderListViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Resolved once, when the factory is built. requireNonNull throws if getSession() returns
     * null.
     */
    public ReportRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getReportRepository();
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted. Each call returns a new OrderListViewModel with the same
        // repository, cast unchecked to T.
        return (T) new OrderListViewModel(repository);
    }
}
