/*
 * Gives each ShiftReportViewModel the session's UserRepository, read once at factory construction;
 * requireNonNull throws if there is no session, so construct the factory only after login.
 */
package app.shift.report;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.UserRepository;

import java.util.Objects;

public class ShiftReportViewModelFactory implements ViewModelProvider.Factory {

  public final UserRepository repository = Objects
      .requireNonNull(ServiceProvider.getLoginRepository().getSession())
      .getUserRepository();


  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new ShiftReportViewModel(repository);
  }
}
