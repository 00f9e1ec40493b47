package app.viewmodel.payment;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.parking.pos.core.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.data.remote.UserRepository;
import app.util2.PlateRecognizer;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.PlateResult;

/**
 * Each request posts one ApiResult to its own holder: code 0 with an empty message and the data,
 * or -1 with the throwable's message.
 */
public class PaymentViewModel extends BaseViewModel {

  public ReportRepository paymentRepository;
  public UserRepository accountRepository;

  public PaymentViewModel(ReportRepository paymentRepository, UserRepository accountRepository) {
    this.paymentRepository = paymentRepository;
    this.accountRepository = accountRepository;
  }

  /**
   * codeResult is this same object typed as LiveData, so observers can read results but only this
   * class posts them.
   */
  public o<ApiResult<String>> codeResultData = new o<>();
  public LiveData<ApiResult<String>> codeResult = codeResultData;

  public void requestPayment(String orderType, int customerType) {
    b_2 subscribe =
        paymentRepository
            .inviteBindPlate(orderType, customerType)
            .a(a_2.a())
            .a(
                d -> codeResultData.b(new ApiResult<>(0, "", d)),
                e -> codeResultData.b(new ApiResult<>(-1, e.getMessage(), null)));
    disposables.c(subscribe);
  }

  public LiveData<CarportInfo> getNetworkStatus() {
    return accountRepository.getUserProfileLiveData();
  }

  public o<ApiResult<PlateResult>> intentResultData = new o<>();

  public LiveData<ApiResult<PlateResult>> intentResult = intentResultData;

  /**
   * The URL, bucket, key and secret strings go unchanged to PlateRecognizer.parsePlateResult; any
   * error callback posts code -1 with the message.
   */
  public void parsePaymentIntent(
      Intent intent,
      String uploadUrl,
      String uploadBucketName,
      String addKey,
      String addSecret) {
    b_2 subscribe =
        e.a.o.b(
                () ->
                    PlateRecognizer.parsePlateResult(
                        intent, uploadUrl, uploadBucketName, addKey, addSecret))
            .b(e.a.c0.b_2.b())
            .a(a_2.a())
            .a(
                plateResult ->
                    intentResultData.b(new ApiResult<>(0, "", plateResult)),
                throwable ->
                    intentResultData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }
}
