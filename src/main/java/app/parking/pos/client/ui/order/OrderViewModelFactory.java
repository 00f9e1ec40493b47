/*
 * Gives each OrderViewModel the session's TaskService, read once at factory construction;
 * requireNonNull throws if there is no session, so construct the factory only after login.
 */
package app.parking.pos.client.ui.order;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.TaskService;

import java.util.Objects;

public class OrderViewModelFactory implements ViewModelProvider.Factory {

  public final TaskService repository = Objects
      .requireNonNull(ServiceProvider.getLoginRepository().getSession())
      .getTaskService();

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new OrderViewModel(repository);
  }
}
