package app.coupon;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ListResponse;
import app.parking.data.PosPayItem;
import app.parking.data.ApiResult;

/**
 * Pages through getPosPayList. cursor keeps the value from the last successful response and is
 * sent with the next request.
 */
public class CouponViewModel extends BaseViewModel {
    public final PosRemoteRepository repository;

    public o<ApiResult<ListResponse<PosPayItem>>> coupons = new o<>();
    public LiveData<ApiResult<ListResponse<PosPayItem>>> couponsLiveData = coupons;
    public String cursor;

    public CouponViewModel(PosRemoteRepository repository) {
        this.repository = repository;
    }

    public void load(boolean clean) {
        // clean true drops the cursor, so the list is requested without one.
        if (clean)
            cursor = null;
        b_2 disposable = repository.getPosPayList(cursor)
                .a(a_2.a())
                .a(couponListResult -> {
                    // Updated only on success, so after an error the next load with clean false
                    // sends the same cursor.
                    cursor = couponListResult.getMessage();
                    coupons.b(new ApiResult<>(0, "", new ListResponse<>(couponListResult.isMessageEmpty(), couponListResult.getItems())));
                }, throwable -> {
                    coupons.b(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }
}
