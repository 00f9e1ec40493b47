/*
 * Builds ParkingViewModel instances from five repositories of the current login session. The
 * repositories are fetched once in the constructor and handed to every ViewModel this factory
 * creates.
 */
package app.pos.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.MotorRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.data.remote.TaskService;

import java.util.Objects;

/**
 *  创建ParkingViewModel的工厂
 */
public class ParkingViewModelFactory implements ViewModelProvider.Factory {

    public ParkingViewModelFactory() {
        // Each call throws NullPointerException if getSession() returns null. The
        // repositories are read once here and shared by every ViewModel this factory creates.
        orderRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getOrderRepository();
        // getSession() is called again for each repository, so the five share one session only if
        // it returns the same one across these calls.
        configRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();
        reportRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getMotorRepository();
        invoiceRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
        paymentRepo = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getTaskService();
    }

    /**
     * Ignores modelClass and always builds a ParkingViewModel. Because of erasure, the unchecked
     * cast to T fails with ClassCastException at the caller if another class was requested.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ParkingViewModel(orderRepo, configRepo, reportRepo, invoiceRepo, paymentRepo);
    }

    public final OrderRepository orderRepo;
    public final PosRemoteRepository2 configRepo;
    public final MotorRepository reportRepo;
    public final UserRepository invoiceRepo;
    public final TaskService paymentRepo;
}
