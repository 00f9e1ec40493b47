package app.issue.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.PriceResult;

public class IssueViewModel extends BaseViewModel {

    public final OrderRepository repository;

    /**
     * result is the same object as resultData, exposed only as LiveData.
     */
    public o<ApiResult<PriceResult>> resultData = new o<>();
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
        // A success is wrapped with code 0 and an empty message. A failure gets code -1 and the
        // throwable's message. Each call starts a new request.
        final b_2 d = repository
                .calculatePrice(parkingNo, carPlate, orderNo, parkingSpace, couponCode, couponUnused, chargeType, remark)
                .a(a_2.a())
                .a(data -> resultData.b(new ApiResult<>(0, "", data)),
                        throwable -> resultData.b(new ApiResult<>(-1, throwable.getMessage()))
                );
        compositeDisposable.c(d);
    }
}
