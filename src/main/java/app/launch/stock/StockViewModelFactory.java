/*
 * Creates StockViewModel instances from the order and POS repositories of the login session. They
 * are looked up once when the factory is built, so each created model shares them.
 */
package app.launch.stock;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class StockViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository cuttingRepository;
    public final PosRemoteRepository2 materialRepository;

    /**
     * Each field comes from its own getSession() lookup, and each lookup throws
     * NullPointerException if it returns null.
     */
    public StockViewModelFactory() {
        this.cuttingRepository =  Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
        this.materialRepository =  Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository2();

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the cast is unchecked, so every call yields a new
        // StockViewModel whatever class was asked for.
        return (T) new StockViewModel(cuttingRepository, materialRepository);
    }
}
