/*
 * Serves the order screens through three LiveData streams: a paged order list, the outcome of a
 * batch status request, and one order's detail. Each method subscribes to an OrderRepository call,
 * switches to the main thread, and posts an ApiResult with code 0 on success or -1 with the error
 * message on failure. Listing keeps a lastId cursor between calls. loadUnpaidOrder chains into
 * loadDetail, so its answer arrives on detail rather than orders.
 */
package app.order.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.data.ParkingRecord;

import app.parking.pos.client.base.BaseViewModel;

import java.util.List;

public class OrderViewModel extends BaseViewModel {
    public final OrderRepository orderService;

    public MutableLiveData<ApiResult<ListResponse<ParkingOrder>>> ordersData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> orders = ordersData;

    public MutableLiveData<ApiResult<ListResponse<String>>> batchData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<String>>> batchResult = batchData;

    public MutableLiveData<ApiResult<ParkingRecord>> detailData = new MutableLiveData<>();
    public LiveData<ApiResult<ParkingRecord>> detail = detailData;

    /**
     * Cursor returned by the last order page; a load-more sends it so the server continues after
     * it.
     */
    public String lastId;

    public OrderViewModel(OrderRepository orderService) {
        this.orderService = orderService;
    }

    /**
     * Page size is fixed at 10. The two branches differ only in the cursor: a refresh sends null,
     * a load-more sends lastId. Both then replace lastId with the response's value, so a refresh
     * also restarts paging.
     */
    public void loadOrders(boolean refresh, String ticketText, Integer page){
        Disposable d;
        if (refresh){
            d =  orderService.fetchOrderPage(ticketText, null, 10, page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listResponse -> {
                        // A null page is reported as an error with a fixed message instead of
                        // being read.
                        if(listResponse == null){
                            ordersData.setValue( new ApiResult<>(-1, "数据错误"));
                        } else {
                            lastId = listResponse.getLastId();
                            ordersData.setValue(new ApiResult<>(0, "", new ListResponse<>(listResponse.isSuccess(), listResponse.getItems())));
                        }
                    }, throwable -> {
                        ordersData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                    });
        } else {
            d =  orderService.fetchOrderPage(ticketText, lastId, 10, page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listResponse -> {
                        if(listResponse == null){
                            ordersData.setValue( new ApiResult<>(-1, "数据错误"));
                        } else {
                            lastId = listResponse.getLastId();
                            ordersData.setValue(new ApiResult<>(0, "", new ListResponse<>(listResponse.isSuccess(), listResponse.getItems())));
                        }
                    }, throwable -> {
                        ordersData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                    });
        }
        compositeDisposable.add(d);
    }

    /**
     * The repository call completes without a value, so success posts an ApiResult built with its
     * no-argument constructor and failure posts code -1.
     */
    public void batchDelete(List<String> ticketIds) {
        Disposable d =  orderService.fetchMultipleOrdersStatus(ticketIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    batchData.setValue( new ApiResult<>());
                }, throwable -> {
                    batchData.setValue( new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * The record for one ticket id is posted on detail with code 0, or code -1 and null data on
     * failure.
     */
    public void loadDetail(String ticketId){
        Disposable d =  orderService.fetchOrderDetails(ticketId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parkingRecord -> {
                    detailData.setValue( new ApiResult<>(0, "",  parkingRecord));
                }, throwable -> {
                    detailData.setValue( new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(d);
    }

    /**
     * Requests the first 10 orders for the plate, passing type where loadOrders passes page. If
     * any come back, the first item's id is handed to loadDetail, whose result lands on detail; an
     * empty page posts -1 with a fixed message on detail. lastId is not touched here.
     */
    public void loadUnpaidOrder(String plateNo, int type) {
        Disposable d =  orderService.fetchOrderPage(plateNo, null, 10, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageResponse -> {
                    if(pageResponse != null && !pageResponse.getItems().isEmpty()){
                        loadDetail(pageResponse.getItems().get(0).getId());
                    }else{
                        detailData.setValue( new ApiResult<>(-1, "无欠费订单"));
                    }
                }, throwable -> {
                    detailData.setValue( new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }
}
