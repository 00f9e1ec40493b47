/*
 * Drives a record screen for important verify records: paged queries filtered by type, plate, park
 * and five boolean plate flags, plus plate and history lists and declare and cancel submissions.
 * Each method subscribes to one OrderRepository call on the main thread and posts either success
 * or code -1 with the error message into its own LiveData pair. The cursor field links successive
 * pages of queryRecords.
 */
package app.ui.record2;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ListResponse;
import app.parking.data.ParkingDetail;
import app.parking.data.ApiResult;

import java.util.List;

public class RecordViewModel extends BaseViewModel {

    public final OrderRepository repository;

    /**
     * Next-page token, replaced by the message of each successful page. A refresh does not reset
     * it, because the refresh branch passes null directly instead.
     */
    public String cursor;

    public RecordViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    //数据
    public final MutableLiveData<ApiResult<ListResponse<ParkingDetail>>> recordsData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingDetail>>> records = recordsData;

    public final MutableLiveData<ApiResult<String>> addData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> addResult = addData;

    public final MutableLiveData<ApiResult<List<String>>> plateListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> plateList = plateListData;

    public final MutableLiveData<ApiResult<String>> cancelData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> cancelResult = cancelData;

    public final MutableLiveData<ApiResult<List<String>>> historyData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> history = historyData;

    //查询车位记录
    public void queryRecords(boolean isRefresh, Integer type, String plateNo, String parkCode, boolean isDayCyclePlate, boolean isErrorCyclePlate, boolean isReservePlate, boolean isHasOrder, boolean isOrderPlate) {
        // Both branches pass the same filters and a page size of 10. They differ only in the
        // cursor: null on refresh, the stored one otherwise.
        Disposable d = (isRefresh ?
                repository.fetchVerifyImportantList(type, plateNo, parkCode, isDayCyclePlate, isErrorCyclePlate, isReservePlate, isHasOrder, isOrderPlate, null, 10)
                : repository.fetchVerifyImportantList(type, plateNo, parkCode, isDayCyclePlate, isErrorCyclePlate, isReservePlate, isHasOrder, isOrderPlate, this.cursor, 10)
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // A response with an empty message is flagged as the last page through isEnd, and its
            // message still overwrites cursor.
            this.cursor = result.getMessage();
            List<ParkingDetail> items = result.getItems();
            boolean isEnd = result.isMessageEmpty();

            recordsData.setValue(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));
        }, throwable -> {
            // An error keeps the old cursor, so repeating a load-more call requests the same page.
            recordsData.setValue(new ApiResult<>(-1, throwable.getMessage()));
        });

        // The subscription is tracked in the inherited compositeDisposable together with every
        // other subscription of this view model.
        compositeDisposable.add(d);
    }

    // 待申报车牌
    public void loadPlates() {
        // The pending plates here, and the history list below, are posted exactly as received,
        // without conversion.
        Disposable d = repository.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    plateListData.setValue(new ApiResult<>(0, "", results));
                }, throwable -> {
                    plateListData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 历史申报车牌
    public void loadHistory() {
        Disposable d = repository.fetchNoVerifyReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    historyData.setValue(new ApiResult<>(0, "", results));
                }, throwable -> {
                    historyData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 申报车牌
    public void addRecord(String plateNo, String inTime, String outTime, String reason, int carportNo, int type, String source) {
        // Forwards all seven arguments to verifyOperation unchanged. Success posts a no-argument
        // ApiResult to addData.
        Disposable d = repository.verifyOperation(plateNo, inTime, outTime, reason, carportNo, type, source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    addData.setValue(new ApiResult<>());
                }, throwable -> {
                    addData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);

    }

    // 撤销申报
    public void cancelRecord(String orderNo) {
        // Cancelling sends the order number to submitAllVerify and reports the outcome through
        // cancelData.
        Disposable d = repository.submitAllVerify(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    cancelData.setValue(new ApiResult<>());
                }, throwable -> {
                    cancelData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);

    }

}
