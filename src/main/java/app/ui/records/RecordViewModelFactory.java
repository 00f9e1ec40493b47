/*
 * Builds RecordViewModel with the current session's order repository, which is looked up once when
 * the factory is created. requireNonNull throws if there is no session, and create returns a
 * RecordViewModel whatever class is asked for.
 */
package app.ui.records;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository recordRepository =
            Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass){
        //noinspection unchecked
        return (T) new RecordViewModel(recordRepository);
    }
}
