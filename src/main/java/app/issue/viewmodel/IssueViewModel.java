/*
 * Sends an issue's parking, order, coupon and charge details to the repository's price calculation
 * and publishes the outcome as an ApiResult on resultData, which observers read through result.
 */
package app.issue.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.PriceResult;

public class IssueViewModel extends BaseViewModel {

    public final OrderRepository repository;

    public MutableLiveData<ApiResult<PriceResult>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<PriceResult>> result = resultData;

    public IssueViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    public void submitIssue(String parkingNo,
                            String carPlate,
                            String orderNo,
                            String parkingSpace,
                            String couponCode,
                            boolean couponUnused, Integer chargeType, String remark) {
        // The outcome is delivered on the main thread. Success sets code 0, an empty message and
        // the PriceResult. Failure sets code -1 and the error message, using the two-argument
        // ApiResult constructor. Each call starts a new subscription held in compositeDisposable,
        // so repeated submits can each publish a result.
        final Disposable d = repository
                .calculatePrice(parkingNo, carPlate, orderNo, parkingSpace, couponCode, couponUnused, chargeType, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> resultData.setValue(new ApiResult<>(0, "", data)),
                        throwable -> resultData.setValue(new ApiResult<>(-1, throwable.getMessage()))
                );
        compositeDisposable.add(d);
    }
}
