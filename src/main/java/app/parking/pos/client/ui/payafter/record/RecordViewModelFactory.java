/*
 * Builds RecordViewModel with the order repository of the current login session.
 */
package app.parking.pos.client.ui.payafter.record;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordViewModelFactory implements ViewModelProvider.Factory {
    /**
     * requireNonNull throws when the factory is created if no session exists.
     */
    public final OrderRepository recordService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RecordViewModel(recordService);
    }

}
