package app.order.list;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ListResponse;
import app.parking.data.OrderItem;
import app.parking.data.ApiResult;

/**
 * Loads orders page by page. cursor keeps the value from the last successful response and is sent
 * with the next request.
 */
public class OrderListViewModel extends BaseViewModel {
    public ReportRepository repository;

    public o<ApiResult<ListResponse<OrderItem>>> listResult = new o<>();
    public LiveData<ApiResult<ListResponse<OrderItem>>> listLiveData = listResult;
    public String cursor;

    public OrderListViewModel(ReportRepository repository) {
        this.repository = repository;
    }

    public void load(boolean clean, String keyword) {
        // Passing clean as true drops the cursor, so the request goes out without one.
        if (clean)
            cursor = null;
        b_2 disposable = this.repository.getMonthCardList(keyword, cursor)
                .a(a_2.a())
                .a(orderListResult -> {
                    // The cursor changes only on success, so after an error a load with clean
                    // false repeats the same request.
                    cursor = orderListResult.getMessage();
                    listResult.b(new ApiResult(0, "", new ListResponse<>(orderListResult.isMessageEmpty(), orderListResult.getItems())));
                }, throwable -> {
                    listResult.b(new ApiResult(-1, throwable.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }
}
