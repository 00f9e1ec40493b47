/*
 * Drives a POS session screen: it uploads order files, reads a config flag, ends orders, runs the
 * paid-orders callback, stores failed-refund records and loads order images. Three repositories
 * are injected: FileUploadRepository for uploads, UserRepository for config and print settings,
 * and OrderRepository for the rest. Each request is observed on the main thread, since
 * MutableLiveData.setValue must run there. Each adds its Disposable to compositeDisposable and
 * posts code 0, or -1 with the error message, to its own LiveData. saveRefundRecord posts nothing
 * and only logs.
 */
package app.pos.session;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

public class PosSessionViewModel extends BaseViewModel {
    public final FileUploadRepository fileRepository;
    public final OrderRepository repository;
    public final UserRepository settingsRepository;

    /**
     * Each MutableLiveData is exposed through a LiveData field pointing at the same object, so
     * observers attach to the read-only type.
     */
    public MutableLiveData<ApiResult<String>> uploadResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadLiveData = uploadResult;

    public MutableLiveData<ApiResult<String>> shiftResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> shiftLiveData = shiftResult;

    public MutableLiveData<ApiResult<String>> refundResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> refundLiveData = refundResult;

    public final MutableLiveData<ApiResult<Boolean>> endPicFlagResult = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> endPicFlagLiveData = endPicFlagResult;

    public MutableLiveData<ApiResult<List<OrderImage>>> summaryResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<OrderImage>>> summaryLiveData = summaryResult;

    public PosSessionViewModel(OrderRepository repository, FileUploadRepository fileRepository, UserRepository settingsRepository) {
        this.repository = repository;
        this.fileRepository = fileRepository;
        this.settingsRepository = settingsRepository;
    }

    /**
     * filepath must be non-null, since new File(filepath) throws on null before any request is
     * made. On success only the URL of the upload reply is posted.
     */
    public void uploadFile(String orderId, String pid, String filepath) {
        Disposable disposable = fileRepository.uploadOrder(new File(filepath), pid, orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    uploadResult.setValue(new ApiResult<>(0, "", r.getUrl()));
                }, throwable -> {
                    uploadResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Returns the repository's LiveData directly on each call. No copy is stored in this view
     * model.
     */
    public LiveData<CarportInfo> getPrintSettings() {
        return this.settingsRepository.getUserProfileLiveData();
    }

    public void loadEndPicFlag() {
        // The same key is requested here and then read back from the reply with get.
        Disposable disposable = this.settingsRepository.fetchConfig("pos_end_order_pic")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Starts as false, so a missing or empty value yields false rather than an
                    // error.
                    Boolean v = false;
                    String cv = r.get("pos_end_order_pic");
                    if (!TextUtils.isEmpty(cv)) {
                        try {
                            // Boolean.valueOf is true only for "true" in any letter case. "TRUE"
                            // gives true, while "1" or "yes" gives false.
                            v = Boolean.valueOf(cv);
                        } catch (Throwable ignored) {
                        }
                    }
                    endPicFlagResult.setValue(new ApiResult(0, "", v));
                }, throwable -> {
                    endPicFlagResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    /**
     * All six arguments go straight to endOrder. Completion posts a no-argument ApiResult, and
     * errors post code -1.
     */
    public void openShift(String ticketId, String realId, Integer signal, String date, Integer money, String memo) {
        Disposable disposable = repository.endOrder(ticketId, realId, signal, date, money, memo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    shiftResult.setValue(new ApiResult<>());
                }, throwable -> {
                    shiftResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    public void refund(Collection<String> orderIds, String refundNo, String extra) {
        // orderIds is handed over as given. Success posts the repository's string reply with code
        // 0.
        Disposable disposable = repository.invokeOrdersPaidCallback(orderIds, refundNo, extra)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    refundResult.setValue(new ApiResult<>(0, "", r));
                }, throwable -> {
                    refundResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    public void saveRefundRecord(Collection<String> orderIds, Date startTime, String plate, String shiftNo, String handler, int amount) {
        // No LiveData is touched, so a caller cannot observe the outcome. It is only logged, as
        // debug on success and as a warning on failure, both tagged with shiftNo.
        Disposable disposable = repository.saveNotUploadedPaymentRecord(orderIds, startTime, plate, shiftNo, handler, amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    LogUtil.logParkingDebug("退款失败存储成功:" + shiftNo);
                }, throwable -> {
                    LogUtil.logParkingWarning("退款失败存储失败:" + shiftNo);
                });
        compositeDisposable.add(disposable);
    }

    public void loadSummary(String realId) {
        // The image list from fetchOrderImages is posted unchanged with code 0.
        Disposable disposable = repository.fetchOrderImages(realId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    summaryResult.setValue(new ApiResult<>(0, "", list));
                }, throwable -> {
                    summaryResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
