/*
 * Pages through the POS pay list and posts each page to couponsLiveData as an ApiResult wrapping a
 * ListResponse.
 */
package app.coupon;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ListResponse;
import app.parking.data.PosPayItem;
import app.parking.data.ApiResult;

public class CouponViewModel extends BaseViewModel {
    public final PosRemoteRepository repository;

    public MutableLiveData<ApiResult<ListResponse<PosPayItem>>> coupons = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<PosPayItem>>> couponsLiveData = coupons;
    /**
     * Paging cursor passed to getPosPayList. load(true) sets it to null, and each successful
     * response's message replaces it.
     */
    public String cursor;

    public CouponViewModel(PosRemoteRepository repository) {
        this.repository = repository;
    }

    public void load(boolean clean) {
        if (clean)
            cursor = null;
        Disposable disposable = repository.getPosPayList(cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(couponListResult -> {
                    // On error the cursor is left as it is, so load(false) retries the same page.
                    // For example, load(true) sends null, a reply with message X stores X, and the
                    // next load(false) sends X.
                    cursor = couponListResult.getMessage();
                    coupons.setValue(new ApiResult<>(0, "", new ListResponse<>(couponListResult.isMessageEmpty(), couponListResult.getItems())));
                }, throwable -> {
                    coupons.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }
}
