package app.ui.record2;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ListResponse;
import app.parking.data.ParkingDetail;
import app.parking.data.ApiResult;

import java.util.List;

/**
 * Loads verification records page by page and publishes each outcome as an ApiResult. Success
 * carries code 0 and an empty message. Failure carries code -1 and the exception message.
 */
public class RecordViewModel extends BaseViewModel {

    public final OrderRepository repository;

    /**
     * Next-page token. It holds the message text of the last successful page and is left untouched
     * when a request fails.
     */
    public String cursor;

    public RecordViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    //数据
    public final o<ApiResult<ListResponse<ParkingDetail>>> recordsData = new o<>();
    /**
     * Same object as recordsData, so recordsData must stay declared above this line. Reversing the
     * order is an illegal forward reference.
     */
    public LiveData<ApiResult<ListResponse<ParkingDetail>>> records = recordsData;

    public final o<ApiResult<String>> addData = new o<>();
    public LiveData<ApiResult<String>> addResult = addData;

    public final o<ApiResult<List<String>>> plateListData = new o<>();
    public LiveData<ApiResult<List<String>>> plateList = plateListData;

    public final o<ApiResult<String>> cancelData = new o<>();
    public LiveData<ApiResult<String>> cancelResult = cancelData;

    public final o<ApiResult<List<String>>> historyData = new o<>();
    public LiveData<ApiResult<List<String>>> history = historyData;

    //查询车位记录
    public void queryRecords(boolean isRefresh, Integer type, String plateNo, String parkCode, boolean isDayCyclePlate, boolean isErrorCyclePlate, boolean isReservePlate, boolean isHasOrder, boolean isOrderPlate) {
        // A refresh sends a null cursor but does not clear the field, so a failed refresh keeps
        // the old token. Page size is fixed at 10.
        b_2 d = (isRefresh ?
                repository.fetchVerifyImportantList(type, plateNo, parkCode, isDayCyclePlate, isErrorCyclePlate, isReservePlate, isHasOrder, isOrderPlate, null, 10)
                : repository.fetchVerifyImportantList(type, plateNo, parkCode, isDayCyclePlate, isErrorCyclePlate, isReservePlate, isHasOrder, isOrderPlate, this.cursor, 10)
        ).a(a_2.a()).a(result -> {
            this.cursor = result.getMessage();
            List<ParkingDetail> items = result.getItems();
            // The last page is signalled by an empty message, not by receiving fewer than 10
            // items.
            boolean isEnd = result.isMessageEmpty();

            recordsData.b(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));
        }, throwable -> {
            recordsData.b(new ApiResult<>(-1, throwable.getMessage()));
        });

        compositeDisposable.c(d);
    }

    // 待申报车牌
    public void loadPlates() {
        b_2 d = repository.fetchReasonList()
                .a(a_2.a())
                .a(results -> {
                    plateListData.b(new ApiResult<>(0, "", results));
                }, throwable -> {
                    plateListData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 历史申报车牌
    public void loadHistory() {
        b_2 d = repository.fetchNoVerifyReasonList()
                .a(a_2.a())
                .a(results -> {
                    historyData.b(new ApiResult<>(0, "", results));
                }, throwable -> {
                    historyData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 申报车牌
    public void addRecord(String plateNo, String inTime, String outTime, String reason, int carportNo, int type, String source) {
        b_2 d = repository.verifyOperation(plateNo, inTime, outTime, reason, carportNo, type, source)
                .a(a_2.a())
                .a(() -> {
                    addData.b(new ApiResult<>());
                }, throwable -> {
                    addData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);

    }

    // 撤销申报
    public void cancelRecord(String orderNo) {
        b_2 d = repository.submitAllVerify(orderNo)
                .a(a_2.a())
                .a(() -> {
                    cancelData.b(new ApiResult<>());
                }, throwable -> {
                    cancelData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);

    }

}
