/*
 * Creates a RecordListViewModel for any requested class, using the session's OrderRepository
 * fetched once when the factory is built; a null session throws NullPointerException.
 */
package app.records.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordListViewModelFactory implements ViewModelProvider.Factory {
    public final OrderRepository repository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getOrderRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RecordListViewModel(repository);
    }
}
