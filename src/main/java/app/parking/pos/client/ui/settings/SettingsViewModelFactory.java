/*
 * Hands each SettingsViewModel the session's UserRepository and PosRemoteRepository2, both read
 * when the factory is constructed. The session is looked up twice and requireNonNull throws if
 * either lookup finds none, so construct the factory only after login; create ignores modelClass.
 */
package app.parking.pos.client.ui.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class SettingsViewModelFactory implements ViewModelProvider.Factory {

  public UserRepository repository = Objects
      .requireNonNull(ServiceProvider.getLoginRepository().getSession())
      .getUserRepository();

  public PosRemoteRepository2 settingsStore = Objects
          .requireNonNull(ServiceProvider.getLoginRepository().getSession())
          .getPosRemoteRepository2();


  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new SettingsViewModel(repository, settingsStore);
  }
}
