/*
 * Builds OrderDetailViewModel instances for ViewModelProvider from the repositories of the current
 * login session. The constructor reads all five repositories once, when the factory is created.
 * create then hands those same objects to every view model it builds, so a factory kept past a
 * session change keeps supplying the repositories it captured.
 */
package app.ui.orderdetail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class OrderDetailViewModelFactory implements ViewModelProvider.Factory {

  /**
   * The view model hands this one to its superclass. posRepository becomes the view model's
   * orderRepository field.
   */
  public final OrderRepository orderRepository;
  public final PosRemoteRepository2 posRepository;
  public final ParkingRepository parkingRepository;

  public final UserRepository accountRepository;

  public final FileUploadRepository couponRepository;

  /**
   * getSession() is called once per field, five times in all. It must return non-null each
   * time, or the constructor throws NullPointerException.
   */
  public OrderDetailViewModelFactory() {
    orderRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getOrderRepository();
    posRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getPosRemoteRepository();

    parkingRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getParkingRepository();
    accountRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getUserRepository();
    couponRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getFileUploadRepository();
  }

  /**
   * Ignores modelClass and always builds an OrderDetailViewModel. Because the cast to T is
   * unchecked and erased, asking for another class fails with ClassCastException only where the
   * caller uses the result.
   */
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // noinspection unchecked
    return (T)
        new OrderDetailViewModel(
            orderRepository, posRepository, parkingRepository, accountRepository, couponRepository);
  }
}
