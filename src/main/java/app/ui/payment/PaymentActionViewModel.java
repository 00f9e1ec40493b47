package app.ui.payment;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;

public class PaymentActionViewModel extends BaseViewModel {

    public final ParkingRepository repository;
    public final o<ApiResult<String>> result = new o<>();
    public LiveData<ApiResult<String>> resultLiveData = result;

    public PaymentActionViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    /**
     * The call completes without a value. Success posts an ApiResult from the no-argument
     * constructor, and failure posts code -1 with the error message.
     */
    public void submit(String orderNumber) {
        b_2 disposable = repository.submitOrder(orderNumber)
                .a(a_2.a())
                .a(() -> {
                    result.b(new ApiResult<>());
                }, throwable -> {
                    result.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);

    }

}
