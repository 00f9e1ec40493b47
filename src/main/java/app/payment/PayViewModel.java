package app.payment;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ApiResult;

/**
 * Each request publishes to its own result: submitPay to payResult and submitPayExtended to
 * codeResult. Observers of one never see the outcome of the other.
 */
public class PayViewModel extends BaseViewModel {
    public ReportRepository repository;

    public o<ApiResult<String>> payResult = new o<>();
    public LiveData<ApiResult<String>> payLiveData = payResult;

    public o<ApiResult<String>> codeResult = new o<>();
    public LiveData<ApiResult<String>> codeLiveData = codeResult;

    public PayViewModel(ReportRepository repository) {
        this.repository = repository;
    }

    public void submitPay(String plate, String phone, int month) {
        b_2 disposable = repository.inviteBuyMonthCard(plate, phone, month)
                .a(a_2.a())
                .a(r -> {
                    payResult.b(new ApiResult<>(0, "", r));
                }, throwable -> {
                    // Failure uses code -1 with throwable.getMessage(), which may be null. Success
                    // uses code 0 with an empty message.
                    payResult.b(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }

    public void submitPayExtended(String plate, int cardKind, String company, String cost, String depunit) {
        b_2 disposable = repository.downloadMonthCardInvoice(plate, cardKind, company, cost, depunit)
                .a(a_2.a())
                .a(r -> {
                    codeResult.b(new ApiResult<>(0, "", r));
                }, throwable -> {
                    codeResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }
}
