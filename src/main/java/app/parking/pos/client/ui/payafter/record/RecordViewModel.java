package app.parking.pos.client.ui.payafter.record;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.parking.pos.client.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.ChargeItem;
import app.parking.data.ListResponse;

import java.util.List;

public class RecordViewModel extends BaseViewModel {
    public final OrderRepository recordService;
    public o<ApiResult<ListResponse<ChargeItem>>> recordsData = new o<>();
    public  LiveData<ApiResult<ListResponse<ChargeItem>>> records = recordsData;

    /**
     * Cursor taken from the latest response's lastId. It is sent on load-more and replaced by null
     * on refresh.
     */
    public String nextPage;

    public RecordViewModel(OrderRepository service) {
        this.recordService = service;
    }

    /**
     * Page size is fixed at 10 and inspectionResult is passed through as a filter. A response is
     * published with code 0 even when its success flag is false, because the flag travels inside
     * ListResponse. Errors post -1 with null data and leave nextPage unchanged.
     */
    public void loadRecords(boolean isRefresh, String plateNo, Integer inspectionResult) {
        b_2 d;
        if (isRefresh) {
            d =  recordService.fetchPaymentRecords(plateNo, null,  10, inspectionResult)
            .a(a_2.a())
            .a(response -> {
                nextPage = response.getLastId();
                List<ChargeItem> list = response.getItems();
                boolean success = response.isSuccess();
                 recordsData.b( new ApiResult<>(0, "", new ListResponse<>(success, list)));
            }, throwable -> {
                 recordsData.b( new ApiResult<>(-1, throwable.getMessage(), null));
            });
        } else {
            d =  recordService.fetchPaymentRecords(plateNo, nextPage, 10, inspectionResult)
                    .a(a_2.a())
                    .a(response -> {
                        nextPage = response.getLastId();
                        List<ChargeItem> list = response.getItems();
                        boolean success = response.isSuccess();
                        recordsData.b( new ApiResult<>(0, "", new ListResponse<>(success, list)));
                    }, throwable -> {
                        recordsData.b( new ApiResult<>(-1, throwable.getMessage(), null));
                    });
        }
        compositeDisposable.c(d);
    }
}
