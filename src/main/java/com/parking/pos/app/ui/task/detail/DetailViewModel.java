package com.parking.pos.app.ui.task.detail;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.PersonInfo;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;

/**
 * Lists other people for forwarding a task and submits the forward. List results and action
 * results go to separate sources with code 0 or -1.
 */
public class DetailViewModel extends BaseViewModel {

    public final TaskService repository;

    // 列表源数据
    public o<ApiResult<ListResponse<PersonInfo>>> detailsSource = new o<>();
    public LiveData<ApiResult<ListResponse<PersonInfo>>> details = detailsSource;

    // 可执行操作源数据
    public o<ApiResult<String>> actionSource = new o<>();
    public LiveData<ApiResult<String>> action = actionSource;

    public DetailViewModel(TaskService repository) {
        this.repository = repository;
    }

    /**
     * 列表数据加载
     */
    public void loadDetails(int page, String order) {
        // page and order pass through unchanged. No cursor is kept here, so the caller must track
        // which page comes next.
        b_2 d = repository.getOtherPeople(page, order)
                .a(a_2.a())
                .a(result -> {
                    // Code 0 is set whenever the call completes. The server's own success flag
                    // travels inside ListResponse.
                    detailsSource.b(new ApiResult<>(0, "", new ListResponse<>(result.isSuccess(), result.getItems())));
                }, throwable -> {
                    detailsSource.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    /**
     * 转单提交
     */
    public void submitRecord(String recordId, String recordDetailId) {
        // Completion posts an empty ApiResult. An error posts -1 with the throwable's message,
        // which can be null.
        b_2 d = repository.forwardTaskTo(recordId, recordDetailId)
                .a(a_2.a())
                .a(() -> {
                    actionSource.b(new ApiResult<>());
                }, throwable -> {
                    actionSource.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }


}
