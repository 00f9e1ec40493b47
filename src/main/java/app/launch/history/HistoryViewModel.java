/*
 * Pages through notifications ten at a time and marks them read, publishing each outcome as an
 * ApiResult on the main thread. The cursor field carries paging state between calls: every
 * successful page replaces it with the response's cursor, and the next-page request sends it back.
 * Marking one or all notifications read touches neither the cursor nor the list LiveData.
 */
package app.launch.history;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.NotificationRepository;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;
import app.parking.data.AccountInfo;

public class HistoryViewModel extends BaseViewModel {

    public final NotificationRepository repository;
    // cursor of the next page, null before the first page
    public String cursor;

    public MutableLiveData<ApiResult<ListResponse<AccountInfo>>> results = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<AccountInfo>>> resultsLive = results;

    public MutableLiveData<ApiResult<String>> summaryResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> summaryResultLive = summaryResult;

    public MutableLiveData<ApiResult<String>> removeResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> removeResultLive = removeResult;

    public HistoryViewModel(NotificationRepository repository) {
        this.repository = repository;
    }

    /**
     * true restarts from the first page and false continues from the stored cursor; both publish
     * into results.
     */
    public void refresh(boolean first) {
        if (first) {
            loadFirstPage();
        } else {
            loadNextPage();
        }
    }

    public void loadSummary() {
        // Calls markAllNotificationsRead; success publishes code 0 with an empty message and no
        // payload.
        Disposable disposable = repository.markAllNotificationsRead().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            summaryResult.setValue(new ApiResult<>(0, ""));
        }, (e) -> {
            summaryResult.setValue(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }

    public void loadFirstPage() {
        // The null cursor goes straight into the request and is not written to the field; the
        // field changes only once a page arrives. For example, a reply with cursor c1 sets cursor
        // to c1 for the next loadNextPage.
        Disposable disposable = repository.fetchNotifications(null, 10).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            cursor = r.getCursor();
            results.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
        }, (e) -> {
            results.setValue(new ApiResult<>(-1, e.getMessage(), null));
        });
        compositeDisposable.add(disposable);
    }

    public void loadNextPage() {
        // Sends whatever cursor the last successful page left. If no page has arrived yet it is
        // null, which makes the same request as loadFirstPage.
        Disposable disposable = repository.fetchNotifications(cursor, 10).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            cursor = r.getCursor();
            results.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
        }, (e) -> {
            results.setValue(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }

    public void removeItem(String id) {
        // A null or empty id returns at once, so no request is made and removeResult is not
        // updated.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Disposable disposable = repository.markNotificationRead(id).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            // The id is echoed as the payload so the observer knows which entry was marked read.
            removeResult.setValue(new ApiResult<>(0, "", id));
        }, (e) -> {
            removeResult.setValue(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }
}
