package com.parking.pos.app.ui.task.order;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.ApiResult;
import app.parking.data.WorkingTaskDetails;
import app.parking.data.TaskResult;

/**
 * Loads one working task's details and runs a forwarding action. Details and action results go to
 * separate sources, each with code 0 or -1.
 */
public class OrderViewModel extends BaseViewModel {

    public final TaskService repository;

    // 详情源数据
    public o<ApiResult<WorkingTaskDetails>> resultsSource = new o<>();
    public LiveData<ApiResult<WorkingTaskDetails>> results = resultsSource;

    // 可执行操作源数据
    public o<ApiResult<TaskResult>> actionSource = new o<>();
    public LiveData<ApiResult<TaskResult>> action = actionSource;

    public OrderViewModel(TaskService repository) {
        this.repository = repository;
    }

    /**
     * 加载详情
     */
    public void loadOrder(String taskId) {
        b_2 d = repository.getWorkingTaskDetails(taskId)
                .a(a_2.a())
                .a(result -> {
                    // The details are posted unchanged under code 0. Observers must check the code
                    // before reading data.
                    resultsSource.b(new ApiResult<>(0, "", result));
                }, throwable -> {
                    resultsSource.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }


    /**
     * Sends the id to forwardTask. Completion posts an empty ApiResult; an error posts -1 with the
     * throwable's message.
     */
    public void cancelOrder(String orderId) {
        b_2 d = repository.forwardTask(orderId)
                .a(a_2.a())
                .a(() -> {
                    actionSource.b(new ApiResult<>());
                }, throwable -> {
                    actionSource.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }


}
