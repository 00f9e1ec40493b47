/*
 * Builds LoginViewModel with the login repository that ServiceProvider returns when the factory is
 * constructed. create ignores modelClass, so requesting any other ViewModel class fails with a
 * ClassCastException at the caller.
 */
package app.login.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.LoginRepository;
import app.service.ServiceProvider;

public class LoginViewModelFactory implements ViewModelProvider.Factory {
    public final LoginRepository authService = ServiceProvider
            .getLoginRepository();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T>
                                                  modelClass) {
        return (T)new LoginViewModel(authService);
    }
}
