/*
 * Drives the leave screen with a cursor-paged list of leave records, the list of temporary leave
 * reasons and submission of a new leave. Each call subscribes to a repository stream, observes on
 * the main thread and posts an ApiResult to its own LiveData: 0 on success, or -1 with the error
 * message. The cursor field is shared state that refresh reads before the request and rewrites
 * when a page arrives.
 */
package app.ui.leave;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.LeaveReason;
import app.parking.data.ListResponse;
import app.parking.data.ReasonItem;

import java.util.List;

public class LeaveViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;
    public final UserRepository api;

    public LeaveViewModel(PosRemoteRepository2 repository, UserRepository api) {

        this.repository = repository;
        this.api = api;
    }

    /**
     * Null means the first page. After each successful page it holds the cursor the server
     * returned for the next one.
     */
    public String cursor;
    public final MutableLiveData<ApiResult<ListResponse<LeaveReason>>> pageResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<LeaveReason>>> pageResults = pageResult;

    public void refresh(boolean isRefresh) {
        // 刷新时清空分页游标
        if (isRefresh) cursor = null;
        // For example, refresh(true) requests with null and stores cursor A, and refresh(false)
        // then requests with A. On failure the cursor is left unchanged, so the next call asks for
        // the same page again.
        Disposable disposable = api.fetchLeaves(cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    cursor = page.getCursor();
                    List<LeaveReason> items = page.getItems();
                    // The flag passed on as hasMore is read from isMessageEmpty() as it stands.
                    boolean hasMore = page.isMessageEmpty();
                    pageResult.setValue(new ApiResult<>(0, "", new ListResponse<>(hasMore, items)));
                }, e1 -> {
                    pageResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<List<ReasonItem>>> listResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> listResults = listResult;

    public void loadTempLeaveReason() {
        // Fetches the operator constant list stored under the key tempLeaveReason.
        Disposable disposable = repository.fetchOperatorConstantList("tempLeaveReason")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    listResult.setValue(new ApiResult<>(0, "", list));
                }, e1 -> {
                    listResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);

    }


    public MutableLiveData<ApiResult<String>> messageResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> messageResults = messageResult;

    public void submitLeave(String contents, int leaveId) {
        Disposable disposable = api.addTempLeave(contents, leaveId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Completion carries no data, so success is posted with the no-argument
                    // ApiResult constructor instead of the code-0 form.
                    messageResult.setValue(new ApiResult<>());
                }, e1 -> {
                    messageResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }
}
