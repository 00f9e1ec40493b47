/*
 * Submits an order number to the parking repository through saveMayBeWrongParkPlace and posts the
 * outcome on saveResult, which is the same object as result: a default ApiResult on success, or
 * code -1 with the error message on failure.
 */
package app.ui.payment;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;

public class PaymentActionViewModel extends BaseViewModel {

    public final ParkingRepository repository;
    public final MutableLiveData<ApiResult<String>> result = new MutableLiveData<>();
    public LiveData<ApiResult<String>> saveResult = result;

    public PaymentActionViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    public void submit(String orderNumber) {
        Disposable disposable = repository.saveMayBeWrongParkPlace(orderNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The default ApiResult carries no data; its code and message are whatever the
                    // no-argument constructor sets.
                    result.setValue(new ApiResult<>());
                }, throwable -> {
                    result.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);

    }

}
