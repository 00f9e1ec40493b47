/*
 * Loads a paged list of bill records with a cursor supplied by the server, posting each page as a
 * ListResponse with a last-page flag. The cursor is the only state kept between calls: refresh
 * clears it, and each successful response replaces it.
 */
package app.ui.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.ApiResult;
import app.parking.data.BillInfo;
import app.parking.data.ListResponse;

import java.util.List;

public class OrderViewModel extends BaseViewModel {
    public final TaskService repository;
    public final MutableLiveData<ApiResult<ListResponse<BillInfo>>> listData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<BillInfo>>> listLiveData = listData;
    /**
     * Cursor for the next page, taken from the previous response's message. Null means the first
     * page.
     */
    public String lastCursor;

    public OrderViewModel(TaskService repository) {
        this.repository = repository;
    }

    public void loadList(boolean refresh, Integer tag) {
        // A null cursor starts again from the first page
        if (refresh) {
            lastCursor = null;
        }
        // Two calls made before the first response returns send the same cursor. tag is passed
        // through unchanged and may be null.
        Disposable disposable = repository.getMistakeCarNumberList(lastCursor, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // For example, a refresh sends null, and a reply whose message is c2
                            // stores c2 for the next call. An empty message sets isLast. A failure
                            // leaves the cursor unchanged, so the same page can be retried.
                            lastCursor = result.getMessage();
                            List<BillInfo> list = result.getItems();
                            boolean isLast = result.isMessageEmpty();
                            listData.setValue(new ApiResult<>(0, "", new ListResponse<>(isLast, list)));
                        },
                        error -> listData.setValue(
                                new ApiResult<>(-1, error.getMessage())
                        )
                );
        compositeDisposable.add(disposable);
    }

}
