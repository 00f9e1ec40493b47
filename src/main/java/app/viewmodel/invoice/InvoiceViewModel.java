package app.viewmodel.invoice;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.parking.pos.core.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;

import java.util.List;
import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;
import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

/**
 * Each fetch writes its own holder, so results from different requests never overwrite each other.
 */
public class InvoiceViewModel extends BaseViewModel {

  public ReportRepository paymentRepository;
  public final UserRepository accountRepository;

  public InvoiceViewModel(ReportRepository paymentRepository, UserRepository accountRepository) {
    this.paymentRepository = paymentRepository;
    this.accountRepository = accountRepository;
  }

  public o<ApiResult<InviteQrcodeResponse>> inviteQrcodeData = new o<>();
  public LiveData<ApiResult<InviteQrcodeResponse>> inviteQrcodeResult = inviteQrcodeData;

  /**
   * On error the data slot is set to null explicitly, and on success the whole response is posted
   * as data.
   */
  public void fetchInviteQrcode() {
    b_2 dispose =
        paymentRepository
            .getInviteQrcode()
            .a(a_2.a())
            .a(
                response ->
                    inviteQrcodeData.b(new ApiResult<>(0, "", response)),
                error ->
                    inviteQrcodeData.b(new ApiResult<>(-1, error.getMessage(), null)));
    disposables.c(dispose);
  }

  public final o<ApiResult<Map<String, String>>> configMapData = new o<>();
  public LiveData<ApiResult<Map<String, String>>> configMap = configMapData;

  public void fetchConfigMap() {

    // The whole config map is posted as data, with no keys picked out here.
    b_2 subscribe =
        accountRepository
            .fetchPosQrcodeConfig()
            .a(a_2.a())
            .a(
                map -> configMapData.b(new ApiResult<>(0, "", map)),
                throwable -> configMapData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }

  public LiveData<CarportInfo> getNetworkStatus() {
    return accountRepository.getUserProfileLiveData();
  }

  public o<ApiResult<String>> paymentStatusData = new o<>();
  public LiveData<ApiResult<String>> paymentStatus = paymentStatusData;

  /**
   * rspId goes unchanged to downloadInviteQrcodeInvoice, and the String it yields is posted as
   * data.
   */
  public void fetchPaymentStatus(int rspId) {
    b_2 subscribe =
        paymentRepository
            .downloadInviteQrcodeInvoice(rspId)
            .a(a_2.a())
            .a(
                value -> paymentStatusData.b(new ApiResult<>(0, "", value)),
                error -> paymentStatusData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(subscribe);
  }

  public o<ApiResult<List<InvoiceTextResponse>>> invoiceTextsData = new o<>();
  public LiveData<ApiResult<List<InvoiceTextResponse>>> invoiceTexts = invoiceTextsData;

  public final o<ApiResult<Boolean>> switchData = new o<>();
  public LiveData<ApiResult<Boolean>> switchEnabled = switchData;

  /**
   * A missing key, null or empty value gives false. Boolean.valueOf is true only for "true" in any
   * letter case: "TRUE" gives true, while "1" or "yes" give false.
   */
  public void fetchQrcodeSwitch() {
    b_2 subscribe =
        accountRepository
            .fetchConfig("pos_invitation_qrcode_switch")
            .a(a_2.a())
            .a(
                map -> {
                  // Starts false, so any value that is not read as true ends as false.
                  Boolean flag = false;
                  String value = map.get("pos_invitation_qrcode_switch");
                  if (!TextUtils.isEmpty(value)) {
                    try {
                      flag = Boolean.valueOf(value);
                    } catch (Throwable throwable) {
                      // 出现异常不深究
                    }
                  }
                  // A readable config that says false is still a success: code 0 with data false.
                  switchData.b(new ApiResult<>(0, "", flag));
                },
                throwable -> switchData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }
}
