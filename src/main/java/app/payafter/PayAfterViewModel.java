package app.payafter;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.pos.core.data.Triple;

import java.util.List;

/**
 * Pages through orders for the pay-after list, keeping the cursor between load-more calls.
 */
public class PayAfterViewModel extends BaseViewModel {
    public o<ApiResult<ListResponse<ParkingOrder>>> pageResult =
            new o<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> pageLiveData = pageResult;
    public final OrderRepository recordRepo;
    public String cursor;

    public PayAfterViewModel(OrderRepository recordRepo) {
        this.recordRepo = recordRepo;
    }

    /**
     * A refresh starts from a null cursor. fee is passed through unchanged, and the fragment
     * always sends null. Pages hold 10 orders.
     */
    public void loadPage(boolean refresh, Integer fee) {
        e.a.o<Triple<List<ParkingOrder>, String, Boolean>> observable =
                refresh ? recordRepo.fetchOrderPage(null, null, 10, fee)
                        : recordRepo.fetchOrderPage(null, cursor, 10, fee);
        b_2 disposable = observable
                .a(a_2.a())
                .a(data -> {
                    // The stored cursor is replaced only on success, so a failed load-more retries
                    // the same page.
                    cursor = data.getSecond();
                    pageResult.b(new ApiResult<>(0, "",
                            new ListResponse<>(data.getThird(), data.getFirst())));
                }, err -> {
                    // data is null on failure; the fragment reads data only when code is 0.
                    pageResult.b(new ApiResult<>(-1, err.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }
}
