/*
 * Fetches pages of PersonInfo through TaskService.getOtherPeople and forwards a record through
 * forwardTaskTo. Each outcome goes to its own LiveData pair: a mutable source and a read-only view
 * of the same object.
 */
package com.parking.pos.app.ui.task.detail;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.PersonInfo;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;

public class DetailViewModel extends BaseViewModel {

    public final TaskService repository;

    // 列表源数据
    public MutableLiveData<ApiResult<ListResponse<PersonInfo>>> detailsSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<PersonInfo>>> details = detailsSource;

    // 可执行操作源数据
    public MutableLiveData<ApiResult<String>> actionSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> action = actionSource;

    public DetailViewModel(TaskService repository) {
        this.repository = repository;
    }

    /**
     * 列表数据加载
     */
    public void loadDetails(int page, String order) {
        // page and order go to the service unchanged. Success wraps the response's success flag
        // and items in a ListResponse with code 0; errors give code -1 with the throwable's
        // message. Nothing here keeps page state, so the caller tracks the page number.
        Disposable d = repository.getOtherPeople(page, order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    detailsSource.setValue(new ApiResult<>(0, "", new ListResponse<>(result.isSuccess(), result.getItems())));
                }, throwable -> {
                    detailsSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * 转单提交
     */
    public void submitRecord(String recordId, String recordDetailId) {
        // Both ids are passed as given; completion publishes a default ApiResult, and errors
        // publish code -1 with the message.
        Disposable d = repository.forwardTaskTo(recordId, recordDetailId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    actionSource.setValue(new ApiResult<>());
                }, throwable -> {
                    actionSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }


}
