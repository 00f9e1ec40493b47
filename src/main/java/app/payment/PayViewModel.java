/*
 * Sends two month-card requests through ReportRepository and posts their string results.
 * inviteBuyMonthCard goes to payLiveData, and downloadMonthCardInvoice goes to codeLiveData. Both
 * observe on the main thread so setValue runs there, and both add their Disposable to
 * compositeDisposable.
 */
package app.payment;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ApiResult;

public class PayViewModel extends BaseViewModel {
    public ReportRepository repository;

    public MutableLiveData<ApiResult<String>> payResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> payLiveData = payResult;

    /**
     * Fed only by submitPayExtended and kept apart from payResult, so the two requests can be
     * observed separately.
     */
    public MutableLiveData<ApiResult<String>> codeResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> codeLiveData = codeResult;

    public PayViewModel(ReportRepository repository) {
        this.repository = repository;
    }

    public void submitPay(String plate, String phone, int month) {
        Disposable disposable = repository.inviteBuyMonthCard(plate, phone, month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    payResult.setValue(new ApiResult<>(0, "", r));
                }, throwable -> {
                    // Failure uses the three-argument constructor with null data. The failure path
                    // of submitPayExtended passes only code and message.
                    payResult.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The arguments go to downloadMonthCardInvoice unchanged and in the same order. cost is passed
     * as a String.
     */
    public void submitPayExtended(String plate, int cardKind, String company, String cost, String depunit) {
        Disposable disposable = repository.downloadMonthCardInvoice(plate, cardKind, company, cost, depunit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    codeResult.setValue(new ApiResult<>(0, "", r));
                }, throwable -> {
                    codeResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
