package app.coupon;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository;

import java.util.Objects;

public class CouponViewModelFactory implements v.a_2 {
    @SuppressWarnings("unchecked")
    public final PosRemoteRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getPosRemoteRepository();

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new CouponViewModel(repository);
    }
}
