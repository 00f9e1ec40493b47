/*
 * Loads the details of one working task and forwards a task; each call observes on the main thread
 * and publishes an ApiResult to its own LiveData.
 */
package com.parking.pos.app.ui.task.order;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.ApiResult;
import app.parking.data.WorkingTaskDetails;
import app.parking.data.TaskResult;

public class OrderViewModel extends BaseViewModel {

    public final TaskService repository;

    // 详情源数据
    public MutableLiveData<ApiResult<WorkingTaskDetails>> resultsSource = new MutableLiveData<>();
    public LiveData<ApiResult<WorkingTaskDetails>> results = resultsSource;

    // 可执行操作源数据
    public MutableLiveData<ApiResult<TaskResult>> actionSource = new MutableLiveData<>();
    public LiveData<ApiResult<TaskResult>> action = actionSource;

    public OrderViewModel(TaskService repository) {
        this.repository = repository;
    }

    /**
     * 加载详情
     */
    public void loadOrder(String taskId) {
        // Success publishes code 0 with an empty message and the WorkingTaskDetails; failure
        // publishes code -1 with the error message and no data.
        Disposable d = repository.getWorkingTaskDetails(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    resultsSource.setValue(new ApiResult<>(0, "", result));
                }, throwable -> {
                    resultsSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }


    /**
     * Sends orderId to TaskService.forwardTask, the same call that RecordViewModel.finishRecord
     * makes; completion publishes a default ApiResult, and errors publish code -1 with the
     * message.
     */
    public void cancelOrder(String orderId) {
        Disposable d = repository.forwardTask(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    actionSource.setValue(new ApiResult<>());
                }, throwable -> {
                    actionSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }


}
