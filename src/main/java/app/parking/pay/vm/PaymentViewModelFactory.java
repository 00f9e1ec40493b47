/*
 * Supplies PaymentViewModel to ViewModelProvider, wiring in five repositories read from the login
 * session when the factory is constructed.
 */
package app.parking.pay.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PaymentViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Each field looks up the repositories when the factory is constructed. If getSession()
     * returns null, NullPointerException is thrown there, before create() is ever called.
     */
    public final OrderRepository parkingApi = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
    public final PosRemoteRepository2 paymentApi = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();
    public final FileUploadRepository fileStore = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
    /**
     * The UserRepository field carportRepo and the CleanTaskRepository field carRepo are passed in
     * that order, becoming the view model's carportRepo and tireRepo.
     */
    public final UserRepository carportRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    public final CleanTaskRepository carRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getCleanTaskRepository();
    /**
     * modelClass is ignored; each call builds a new PaymentViewModel on the same captured
     * repositories and casts it unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new PaymentViewModel(parkingApi, paymentApi, fileStore, carportRepo, carRepo);
    }
}
