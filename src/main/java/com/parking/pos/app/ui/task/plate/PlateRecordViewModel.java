/*
 * Combines three repositories: TaskService loads the result options and posts the task result,
 * FileUploadRepository uploads a file and yields its URL, and UserRepository supplies the parking
 * info. Each request's result arrives on the main thread and is published to its own LiveData,
 * either as code 0 with data or as code -1 with the error message.
 */
package com.parking.pos.app.ui.task.plate;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;
import app.data.remote.TaskService;
import app.parking.data.DisposeType;
import app.parking.data.CarportInfo;
import app.parking.data.ApiResult;

import java.io.File;
import java.util.List;

public class PlateRecordViewModel extends BaseViewModel {

    public final TaskService repository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository userRepository;

    // 记录源数据
    public MutableLiveData<ApiResult<List<DisposeType>>> recordsSource = new MutableLiveData<>();
    public LiveData<ApiResult<List<DisposeType>>> records = recordsSource;

    // 上传结果源数据
    public MutableLiveData<ApiResult<String>> plateSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> plate = plateSource;

    // 可执行操作源数据
    public MutableLiveData<ApiResult<String>> actionSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> action = actionSource;

    public PlateRecordViewModel(TaskService repository, FileUploadRepository uploadRepository, UserRepository userRepository) {
        this.repository = repository;
        this.uploadRepository = uploadRepository;
        this.userRepository = userRepository;
    }

    /**
     * 加载选项列表
     */
    public void loadPlates() {
        Disposable d = repository.getTaskResultOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    recordsSource.setValue(new ApiResult<>(0, "", result));
                }, throwable -> {
                    recordsSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * Returns the repository's LiveData directly; no subscription is made or tracked here.
     */
    public LiveData<CarportInfo> getParkingInfo() {
        return userRepository.getUserProfileLiveData();
    }

    /**
     * 上传文件
     */
    public void recognizePlate(String filePath) {
        // The path is wrapped in a File and uploaded. On success, the LiveData named plate
        // receives only the URL from the upload response.
        Disposable d = uploadRepository.uploadWorkRecord(new File(filePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plateInfo -> {
                    plateSource.setValue(new ApiResult<>(0, "", plateInfo.getUrl()));
                }, throwable -> {
                    plateSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * 更新处理记录
     */
    public void updateParkingInfo(String orderId, String carportNumber, String plateNumber, String filePath) {
        // All four values are sent as given; completion publishes a default ApiResult on action,
        // and errors publish code -1 with the message.
        Disposable d = repository.postTaskResult(orderId, carportNumber, plateNumber, filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    actionSource.setValue(new ApiResult<>());
                }, throwable -> {
                    actionSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }


}
