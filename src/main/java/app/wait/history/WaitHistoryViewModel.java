/*
 * Pages through the history of pending declarations for one operation type. It stores the paging
 * cursor between calls and posts each page or error to a single LiveData pair.
 */
package app.wait.history;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.WaitHistoryResponse;

public class WaitHistoryViewModel extends BaseViewModel {

    public final OrderRepository repository;
    public String cursor;

    public WaitHistoryViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    //数据
    public MutableLiveData<ApiResult<ListResponse<WaitHistoryResponse>>> recordsData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<WaitHistoryResponse>>> historyLiveData = recordsData;

    //查询待申报记录
    public void loadRecords(boolean isRefresh, int operationType) {
        // A refresh resets cursor to null so the first page is fetched. Without a refresh, the
        // stored cursor continues from the last loaded page.
        if (isRefresh) {
            cursor = null;
        }

        Disposable d = repository.fetchWaitHistoryList(operationType, cursor).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // The page message becomes the next cursor, and when it is empty it marks the last
            // page through isEnd.
            this.cursor = result.getMessage();
            List<WaitHistoryResponse> items = result.getItems();
            boolean isEnd = result.isMessageEmpty();

            recordsData.setValue(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));
        }, throwable -> {
            // A failure posts code -1 and keeps cursor unchanged, so a retry fetches the same
            // page.
            recordsData.setValue(new ApiResult<>(-1, throwable.getMessage()));
        });
        compositeDisposable.add(d);
    }

}
