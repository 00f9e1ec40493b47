package app.ui.leave;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.LeaveReason;
import app.parking.data.ListResponse;
import app.parking.data.ReasonItem;

import java.util.List;

/**
 * Each request posts one ApiResult to its own holder. Success gives code 0 with an empty message.
 * Failure gives -1 with the throwable's message, which may be null.
 */
public class LeaveViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;
    public final UserRepository api;

    public LeaveViewModel(PosRemoteRepository2 repository, UserRepository api) {

        this.repository = repository;
        this.api = api;
    }

    public String cursor;
    public final o<ApiResult<ListResponse<LeaveReason>>> pageResult = new o<>();
    public LiveData<ApiResult<ListResponse<LeaveReason>>> pageResults = pageResult;

    /**
     * Passing true restarts from the first page. Passing false continues from the stored cursor,
     * which is also null before any page has loaded.
     */
    public void refresh(boolean isRefresh) {
        // 刷新时清空分页游标
        if (isRefresh) cursor = null;
        b_2 disposable = api.fetchTempLeaveList(cursor)
                .a(a_2.a())
                .a(page -> {
                    // The cursor is saved only on success, so after a failed fetch the next
                    // non-refresh call asks for the same page again.
                    cursor = page.getCursor();
                    List<LeaveReason> items = page.getItems();
                    boolean hasMore = page.hasMore();
                    // Observers get only the items and hasMore; the cursor stays inside this view
                    // model.
                    pageResult.b(new ApiResult<>(0, "", new ListResponse<>(hasMore, items)));
                }, e1 -> {
                    pageResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    public o<ApiResult<List<ReasonItem>>> listResult = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> listResults = listResult;

    public void loadTempLeaveReason() {
        b_2 disposable = repository.fetchReasonItems("tempLeaveReason")
                .a(a_2.a())
                .a(list -> {
                    listResult.b(new ApiResult<>(0, "", list));
                }, e1 -> {
                    listResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);

    }


    public o<ApiResult<String>> messageResult = new o<>();
    public LiveData<ApiResult<String>> messageResults = messageResult;

    public void submitLeave(String contents, int leaveId) {
        b_2 disposable = api.addTempLeave(contents, leaveId)
                .a(a_2.a())
                .a(() -> {
                    messageResult.b(new ApiResult<>());
                }, e1 -> {
                    messageResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }
}
