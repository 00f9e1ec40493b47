/*
 * Loads pages of charge records for a plate, filtered by an inspection result, and posts them on
 * the main thread to recordsData, which the screen reads as records. The nextPage cursor links
 * each load-more to the page before it.
 */
package app.parking.pos.client.ui.payafter.record;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.parking.pos.client.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.ChargeItem;
import app.parking.data.ListResponse;

import java.util.List;

public class RecordViewModel extends BaseViewModel {
    public final OrderRepository recordService;
    public MutableLiveData<ApiResult<ListResponse<ChargeItem>>> recordsData = new MutableLiveData<>();
    public  LiveData<ApiResult<ListResponse<ChargeItem>>> records = recordsData;

    /**
     * Holds the last id returned by the server, despite its name; it is sent back as the cursor
     * for the next page.
     */
    public String nextPage;

    public RecordViewModel(OrderRepository service) {
        this.recordService = service;
    }

    /**
     * Page size is 10. Both branches post code 0 with the response's success flag and items, or -1
     * with null data on error, and both store the response's last id as the new cursor.
     */
    public void loadRecords(boolean isRefresh, String plateNo, Integer inspectionResult) {
        Disposable d;
        if (isRefresh) {
            // A refresh sends a null cursor so the first page comes back.
            d =  recordService.fetchPaymentRecords(plateNo, null,  10, inspectionResult)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                nextPage = response.getLastId();
                List<ChargeItem> list = response.getItems();
                boolean success = response.isSuccess();
                 recordsData.setValue( new ApiResult<>(0, "", new ListResponse<>(success, list)));
            }, throwable -> {
                 recordsData.setValue( new ApiResult<>(-1, throwable.getMessage(), null));
            });
        } else {
            // A load-more sends the cursor saved by the previous response.
            d =  recordService.fetchPaymentRecords(plateNo, nextPage, 10, inspectionResult)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        nextPage = response.getLastId();
                        List<ChargeItem> list = response.getItems();
                        boolean success = response.isSuccess();
                        recordsData.setValue( new ApiResult<>(0, "", new ListResponse<>(success, list)));
                    }, throwable -> {
                        recordsData.setValue( new ApiResult<>(-1, throwable.getMessage(), null));
                    });
        }
        compositeDisposable.add(d);
    }
}
