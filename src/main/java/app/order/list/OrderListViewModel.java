/*
 * Loads pages of OrderItem records from ReportRepository.getMonthCardList, filtered by keyword,
 * and posts each page to listLiveData.
 */
package app.order.list;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ListResponse;
import app.parking.data.OrderItem;
import app.parking.data.ApiResult;

public class OrderListViewModel extends BaseViewModel {
    public ReportRepository repository;

    public MutableLiveData<ApiResult<ListResponse<OrderItem>>> listResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<OrderItem>>> listLiveData = listResult;
    /**
     * Paging cursor. load(true) clears it, and each successful reply's message sets it.
     */
    public String cursor;

    public OrderListViewModel(ReportRepository repository) {
        this.repository = repository;
    }

    public void load(boolean clean, String keyword) {
        if (clean)
            cursor = null;
        // Only clean resets the cursor. load(false, otherKeyword) sends the cursor left by the
        // previous keyword's request.
        Disposable disposable = this.repository.getMonthCardList(keyword, cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderListResult -> {
                    cursor = orderListResult.getMessage();
                    // The ListResponse gets whether the reply's message is empty, plus its items.
                    // The raw ApiResult skips generic type checking.
                    listResult.setValue(new ApiResult(0, "", new ListResponse<>(orderListResult.isMessageEmpty(), orderListResult.getItems())));
                }, throwable -> {
                    listResult.setValue(new ApiResult(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }
}
