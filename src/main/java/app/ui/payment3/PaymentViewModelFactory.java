/*
 * Supplies PaymentViewModel instances wired to the logged-in session's repositories. The fields
 * are filled once, when the factory is constructed, so a session must exist at that point or
 * requireNonNull throws NullPointerException. create ignores modelClass and always builds a
 * PaymentViewModel from those same fields.
 */
package app.ui.payment3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.LoginRepository;
import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PaymentViewModelFactory implements ViewModelProvider.Factory {

    public final LoginRepository appComponent = ServiceProvider.getLoginRepository();

    /**
     * getSession is called again for each repository field, so all four depend on it returning
     * non-null at factory construction.
     */
    public final UserRepository parkingRepository =
            Objects.requireNonNull(appComponent.getSession()).getUserRepository();

    public final PosRemoteRepository2 authRepository =
            Objects.requireNonNull(appComponent.getSession()).getPosRemoteRepository2();

    public final FileUploadRepository fileRepository =
            Objects.requireNonNull(appComponent.getSession()).getFileRepository();

    public final PosRemoteRepository accountRepository =
                    Objects.requireNonNull(appComponent.getSession()).getAccountApi();



    @Override
    public <T extends ViewModel> T create(Class<T> modelClass){
        //noinspection unchecked
        return (T) new PaymentViewModel(
                appComponent ,
                parkingRepository ,
                authRepository ,
                fileRepository ,
                accountRepository
        );
    }
}
