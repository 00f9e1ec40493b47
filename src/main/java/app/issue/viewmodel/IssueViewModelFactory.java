package app.issue.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class IssueViewModelFactory implements ViewModelProvider.Factory {

    /**
     * This is resolved once per factory. requireNonNull throws NullPointerException if
     * getSession() returns null.
     */
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new IssueViewModel(repository);
    }
}
