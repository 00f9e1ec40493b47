/*
 * Builds CouponViewModel instances around the session's account API repository, resolved when the
 * factory is created.
 */
package app.coupon;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository;

import java.util.Objects;

public class CouponViewModelFactory implements ViewModelProvider.Factory {
    /**
     * A null getSession() makes requireNonNull throw while the factory is being built.
     */
    @SuppressWarnings("unchecked")
    public final PosRemoteRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getAccountApi();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CouponViewModel(repository);
    }
}
