/*
 * Pages through working tasks with a server cursor and publishes each page, along with the outcome
 * of forwarding a task, as ApiResult LiveData. loadRecords keeps the cursor from the last
 * successful page in searchCode and sends it back on the next non-refresh call, so load-more
 * depends on an earlier successful load.
 */
package com.parking.pos.app.ui.task;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.OrderInfo;
import app.parking.data.ListResult;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;
import app.parking.data.TaskResult;

public class RecordViewModel extends BaseViewModel {

    public final TaskService repository;

    /**
     * Cursor from the last successful page; it stays null until the first page arrives.
     */
    public String searchCode;

    // 列表源数据
    public MutableLiveData<ApiResult<ListResponse<OrderInfo>>> recordsSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<OrderInfo>>> records = recordsSource;

    // 可执行操作源数据
    public MutableLiveData<ApiResult<TaskResult>> actionSource = new MutableLiveData<>();
    public LiveData<ApiResult<TaskResult>> action = actionSource;

    public RecordViewModel(TaskService repository) {
        this.repository = repository;
    }

    /**
     * 分页加载
     *
     * @param refresh 是否刷新加载
     * @param mode    列表类型，取值 0、1、2
     */
    public void loadRecords(boolean refresh, int mode, String carNumber, String stallNumber) {
        io.reactivex.Observable<ListResult<OrderInfo>> observable = null;
        String searchCode;
        // A refresh sends a null cursor to start from the first page, but the stored cursor is
        // left alone until the response arrives.
        if (refresh) {
            searchCode = null;
        } else {
            searchCode = this.searchCode;
        }
        // Modes 0, 1 and 2 select listWorkingTasksOn, listWorkingTasksOff and listWorkingTasks,
        // each with a page size of 10. Any other mode leaves observable null, so no request is
        // made and no value is published.
        switch (mode) {
            case 0:
                observable = repository.listWorkingTasksOn(carNumber, stallNumber, searchCode, 10);
                break;
            case 1:
                observable = repository.listWorkingTasksOff(carNumber, stallNumber, searchCode, 10);
                break;
            case 2:
                observable = repository.listWorkingTasks(carNumber, stallNumber, searchCode, 10);
                break;
        }
        if (observable != null) {
            Disposable d = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Example: a refresh whose response carries cursor C stores C, and the
                        // next load-more sends C. A failed request keeps the previous cursor.
                        this.searchCode = result.getSearchCode();
                        recordsSource.setValue(new ApiResult<>(0, "", new ListResponse<>(result.isSuccess(), result.getItems())));
                    }, throwable -> {
                        recordsSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                    });
            compositeDisposable.add(d);
        }
    }

    public void finishRecord(String recordId) {
        Disposable d = repository.forwardTask(recordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Completion publishes a default-constructed ApiResult; an error publishes
                    // code -1 with the message.
                    actionSource.setValue(new ApiResult<>());
                }, throwable -> {
                    actionSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

}
