package app.pos.session;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.CarportInfo;
import app.parking.data.OrderImage;
import app.parking.data.ApiResult;
import app.util2.LogUtil;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Shift and order actions for a POS session. Each action publishes only to its own result, except
 * saveRefundRecord, which only logs.
 */
public class PosSessionViewModel extends BaseViewModel {
    public final FileUploadRepository fileRepository;
    public final OrderRepository repository;
    public final UserRepository settingsRepository;

    public o<ApiResult<String>> uploadResult = new o<>();
    public LiveData<ApiResult<String>> uploadLiveData = uploadResult;

    public o<ApiResult<String>> shiftResult = new o<>();
    public LiveData<ApiResult<String>> shiftLiveData = shiftResult;

    public o<ApiResult<String>> refundResult = new o<>();
    public LiveData<ApiResult<String>> refundLiveData = refundResult;

    public final o<ApiResult<Boolean>> endPicFlagResult = new o<>();
    public LiveData<ApiResult<Boolean>> endPicFlagLiveData = endPicFlagResult;

    public o<ApiResult<List<OrderImage>>> summaryResult = new o<>();
    public LiveData<ApiResult<List<OrderImage>>> summaryLiveData = summaryResult;

    public PosSessionViewModel(OrderRepository repository, FileUploadRepository fileRepository, UserRepository settingsRepository) {
        this.repository = repository;
        this.fileRepository = fileRepository;
        this.settingsRepository = settingsRepository;
    }

    public void uploadFile(String orderId, String pid, String filepath) {
        // filepath must not be null, because new File(null) throws NullPointerException before any
        // request is made.
        b_2 disposable = fileRepository.uploadOrder(new File(filepath), pid, orderId).a(a_2.a())
                .a(r -> {
                    uploadResult.b(new ApiResult<>(0, "", r.getUrl()));
                }, throwable -> {
                    uploadResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public LiveData<CarportInfo> getPrintSettings() {
        // Returns the repository's LiveData directly. This view model keeps no state of its own
        // for it.
        return this.settingsRepository.getUserProfileLiveData();
    }

    public void loadEndPicFlag() {
        // The key requested here must match the key read below, or the flag stays false.
        b_2 disposable = this.settingsRepository.fetchConfig("pos_end_order_pic")
                .a(a_2.a())
                .a(r -> {
                    Boolean v = false;
                    String cv = r.get("pos_end_order_pic");
                    // A missing or empty value keeps false. Boolean.valueOf is true only for
                    // "true" in any letter case: "TRUE" gives true, while "1" and "yes" give
                    // false.
                    if (!TextUtils.isEmpty(cv)) {
                        try {
                            v = Boolean.valueOf(cv);
                        } catch (Throwable ignored) {
                        }
                    }
                    endPicFlagResult.b(new ApiResult(0, "", v));
                }, throwable -> {
                    endPicFlagResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    public void openShift(String ticketId, String realId, Integer signal, String date, Integer money, String memo) {
        b_2 disposable = repository.endOrder(ticketId, realId, signal, date, money, memo)
                .a(a_2.a())
                .a(() -> {
                    shiftResult.b(new ApiResult<>());
                }, throwable -> {
                    shiftResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public void refund(Collection<String> orderIds, String refundNo, String extra) {
        b_2 disposable = repository.invokeOrdersPaidCallback(orderIds, refundNo, extra)
                .a(a_2.a())
                .a(r -> {
                    // r from invokeOrdersPaidCallback is passed through unchanged as the success
                    // payload.
                    refundResult.b(new ApiResult<>(0, "", r));
                }, throwable -> {
                    refundResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public void saveRefundRecord(Collection<String> orderIds, Date startTime, String plate, String shiftNo, String handler, int amount) {
        // The outcome is only logged, tagged with shiftNo. No result is published, so callers
        // cannot observe a failure.
        b_2 disposable = repository.queueOrderUpload(orderIds, startTime, plate, shiftNo, handler, amount)
                .a(a_2.a())
                .a(() -> {
                    LogUtil.logParkingDebug("退款失败存储成功:" + shiftNo);
                }, throwable -> {
                    LogUtil.logParkingWarning("退款失败存储失败:" + shiftNo);
                });
        compositeDisposable.c(disposable);
    }

    public void loadSummary(String realId) {
        b_2 disposable = repository.fetchOrderImages(realId)
                .a(a_2.a())
                .a(list -> {
                    summaryResult.b(new ApiResult<>(0, "", list));
                }, throwable -> {
                    summaryResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }
}
