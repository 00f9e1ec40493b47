/*
 * Supplies RecordViewModel with two repositories from the current session: the PosRemoteRepository
 * returned by getAccountApi, and the OrderRepository. Both are fetched in the instance
 * initializer, each through its own getSession() call checked by Objects.requireNonNull, so
 * building the factory without a session throws NullPointerException.
 */
package app.viewmodel.pass;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class RecordViewModelFactory implements ViewModelProvider.Factory {
    public final PosRemoteRepository recordRepository;
    public final OrderRepository detailRepository;

    {
        recordRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getAccountApi();
        detailRepository = Objects.requireNonNull(ServiceProvider.getInstance().getSession()).getOrderRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RecordViewModel(recordRepository, detailRepository);
    }
}
