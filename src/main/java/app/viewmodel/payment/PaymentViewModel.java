/*
 * Backs a payment screen in two ways: it requests a plate-binding invitation string from
 * ReportRepository, and it parses a returned Intent into a PlateResult off the main thread. Each
 * method posts an ApiResult, code 0 with data or -1 with the error message, to its own
 * MutableLiveData read through a paired LiveData. Each method also adds its subscription to the
 * inherited disposables container.
 */
package app.viewmodel.payment;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.parking.pos.core.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.data.remote.UserRepository;
import app.util2.PlateRecognizer;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.PlateResult;

public class PaymentViewModel extends BaseViewModel {

  public ReportRepository paymentRepository;
  public UserRepository accountRepository;

  public PaymentViewModel(ReportRepository paymentRepository, UserRepository accountRepository) {
    this.paymentRepository = paymentRepository;
    this.accountRepository = accountRepository;
  }

  public MutableLiveData<ApiResult<String>> codeResultData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> codeResult = codeResultData;

  /**
   * Calls inviteBindPlate. The emitted string goes to codeResult, and on error the data is set to
   * null explicitly.
   */
  public void requestPayment(String orderType, int customerType) {
    Disposable subscribe =
        paymentRepository
            .inviteBindPlate(orderType, customerType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                d -> codeResultData.setValue(new ApiResult<>(0, "", d)),
                e -> codeResultData.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    disposables.add(subscribe);
  }

  /**
   * Returns the profile LiveData from accountRepository directly; no request starts here.
   */
  public LiveData<CarportInfo> getNetworkStatus() {
    return accountRepository.getUserProfileLiveData();
  }

  public MutableLiveData<ApiResult<PlateResult>> intentResultData = new MutableLiveData<>();

  public LiveData<ApiResult<PlateResult>> intentResult = intentResultData;

  public void parsePaymentIntent(
      Intent intent,
      String uploadUrl,
      String uploadBucketName,
      String addKey,
      String addSecret) {
    // fromCallable runs the parse on whichever thread subscribes. subscribeOn(io) keeps it off the
    // main thread, and observeOn brings the result back for setValue. An exception thrown by
    // parsePlateResult, or a null result (which RxJava 2 turns into a NullPointerException),
    // arrives as code -1 with its message. The Intent and the four strings are captured as passed.
    Disposable subscribe =
        io.reactivex.Observable.fromCallable(
                () ->
                    PlateRecognizer.parsePlateResult(
                        intent, uploadUrl, uploadBucketName, addKey, addSecret))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                plateResult ->
                    intentResultData.setValue(new ApiResult<>(0, "", plateResult)),
                throwable ->
                    intentResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }
}
