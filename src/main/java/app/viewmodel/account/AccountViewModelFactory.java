/*
 * Builds AccountViewModel instances around one account repository, taken from the current login
 * session when the factory is constructed.
 */
package app.viewmodel.account;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository;

import java.util.Objects;

public class AccountViewModelFactory implements ViewModelProvider.Factory {
    public final PosRemoteRepository accountRepository;

    /**
     * If getSession() returns null, this throws NullPointerException at construction, not in
     * create.
     */
    public AccountViewModelFactory(){
        accountRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getAccountApi();
    }

    /**
     * Ignores modelClass and always returns a new AccountViewModel that shares the repository
     * captured by the constructor.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new AccountViewModel(accountRepository);
    }
}
