/*
 * Backs the invitation QR code screen. Each fetch method starts one repository call, brings its
 * outcome to the main thread for setValue, and stores an ApiResult (code 0 with data, or -1 with
 * the error message) in a MutableLiveData read through a paired LiveData. ReportRepository serves
 * the QR code and its invoice status; UserRepository serves configuration and the profile
 * LiveData. The methods share only these holders and the inherited disposables container, and may
 * be called in any order.
 */
package app.viewmodel.invoice;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.parking.pos.core.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;

import java.util.List;
import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;
import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class InvoiceViewModel extends BaseViewModel {

  /**
   * Non-final, unlike accountRepository, so it can be replaced after construction. Each fetch
   * reads whichever repository it holds at call time.
   */
  public ReportRepository paymentRepository;
  public final UserRepository accountRepository;

  public InvoiceViewModel(ReportRepository paymentRepository, UserRepository accountRepository) {
    this.paymentRepository = paymentRepository;
    this.accountRepository = accountRepository;
  }

  public MutableLiveData<ApiResult<InviteQrcodeResponse>> inviteQrcodeData = new MutableLiveData<>();
  public LiveData<ApiResult<InviteQrcodeResponse>> inviteQrcodeResult = inviteQrcodeData;

  /**
   * The response goes to inviteQrcodeResult. On error the data is set to null explicitly.
   */
  public void fetchInviteQrcode() {
    Disposable dispose =
        paymentRepository
            .getInviteQrcode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response ->
                    inviteQrcodeData.setValue(new ApiResult<>(0, "", response)),
                error ->
                    inviteQrcodeData.setValue(new ApiResult<>(-1, error.getMessage(), null)));
    disposables.add(dispose);
  }

  public final MutableLiveData<ApiResult<Map<String, String>>> configMapData = new MutableLiveData<>();
  public LiveData<ApiResult<Map<String, String>>> configMap = configMapData;

  public void fetchConfigMap() {

    // The map goes to configMap as is, with no keys checked.
    Disposable subscribe =
        accountRepository
            .fetchPosQrcodeConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                map -> configMapData.setValue(new ApiResult<>(0, "", map)),
                throwable -> configMapData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  /**
   * Returns the profile LiveData from accountRepository directly; no request starts here.
   */
  public LiveData<CarportInfo> getNetworkStatus() {
    return accountRepository.getUserProfileLiveData();
  }

  public MutableLiveData<ApiResult<String>> paymentStatusData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> paymentStatus = paymentStatusData;

  /**
   * Passes rspId to getInviteQrcodeInvoice. The emitted string goes to paymentStatus.
   */
  public void fetchPaymentStatus(int rspId) {
    Disposable subscribe =
        paymentRepository
            .getInviteQrcodeInvoice(rspId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                value -> paymentStatusData.setValue(new ApiResult<>(0, "", value)),
                error -> paymentStatusData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(subscribe);
  }

  public MutableLiveData<ApiResult<List<InvoiceTextResponse>>> invoiceTextsData = new MutableLiveData<>();
  public LiveData<ApiResult<List<InvoiceTextResponse>>> invoiceTexts = invoiceTextsData;

  public final MutableLiveData<ApiResult<Boolean>> switchData = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> switchEnabled = switchData;

  public void fetchQrcodeSwitch() {
    Disposable subscribe =
        accountRepository
            .fetchConfig("pos_invitation_qrcode_switch")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                map -> {
                  // Starts false so that a missing or empty value still posts a result, since
                  // TextUtils.isEmpty covers both null and empty. Boolean.valueOf gives true only
                  // for "true" in any letter case, so TRUE gives true while Y or 1 give false,
                  // unlike the Y rule in OrderDetailViewModel.queryPosPayConfig.
                  Boolean flag = false;
                  String value = map.get("pos_invitation_qrcode_switch");
                  if (!TextUtils.isEmpty(value)) {
                    try {
                      flag = Boolean.valueOf(value);
                    } catch (Throwable throwable) {
                      // 出现异常不深究
                    }
                  }
                  // Posts code 0 whenever the config call succeeds, whatever the value parsed to.
                  switchData.setValue(new ApiResult<>(0, "", flag));
                },
                throwable -> switchData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }
}
