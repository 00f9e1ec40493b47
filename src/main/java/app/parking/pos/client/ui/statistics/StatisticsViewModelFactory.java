/*
 * Gives each StatisticsViewModel the session's ReportRepository, read once at factory
 * construction; requireNonNull throws if there is no session, so construct the factory only after
 * login.
 */
package app.parking.pos.client.ui.statistics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;

import java.util.Objects;

public class StatisticsViewModelFactory implements ViewModelProvider.Factory {

  public ReportRepository repository = Objects
      .requireNonNull(ServiceProvider.getLoginRepository().getSession())
      .getReportRepository();

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new StatisticsViewModel(repository);
  }
}
