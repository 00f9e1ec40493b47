package app.verify;

import androidx.lifecycle.LiveData;

import b.m.MutableLiveData;

import e.a.u.b.AndroidSchedulers;
import e.a.v.Disposable;

import app.RepositoryViewModel;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.PromotionGroup;

/**
 * Fetches the promotion group for a plate and coupon. Success is wrapped with code 0 and an empty
 * message; failure with -1 and the throwable's message.
 */
public class VerifyViewModel extends RepositoryViewModel {

    public final MutableLiveData<ApiResult<PromotionGroup>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<PromotionGroup>> result = resultData;

    public VerifyViewModel(OrderRepository repository) {
        super(repository);
    }

    /**
     * There is no cursor or caching. Every call issues a new request.
     */
    public void verify(String carPlate, String coupon, String isCsi) {
        Disposable disposable = this.repository.fetchPromotionList(carPlate, coupon, isCsi)
                .a(AndroidSchedulers.mainThread())
                .a(result -> {
                            resultData.b(new ApiResult<>(0, "", result));
                        },
                        throwable -> resultData.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

}
