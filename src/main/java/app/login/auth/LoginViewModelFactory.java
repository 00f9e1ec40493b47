package app.login.auth;

import b.m.u;
import b.m.v;

import app.service.LoginRepository;
import app.service.ServiceProvider;

/**
 * Unlike the other factories, this one needs no login session, so it can be built before login.
 */
public class LoginViewModelFactory implements v.a_2 {
    public final LoginRepository authService = ServiceProvider
            .getLoginRepository();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends u> T a(Class<T>
                                                  modelClass) {
        // modelClass is ignored; this always returns a LoginViewModel.
        return (T)new LoginViewModel(authService);
    }
}
