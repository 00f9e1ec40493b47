/*
 * Backs a task payment screen built on clean-task calls: it loads a task's detail as a receipt,
 * uploads a picture for a task, and submits the task with before and after picture lists plus the
 * location. Each call observes on the main thread and posts an ApiResult to its own LiveData, with
 * code -1 and the error message on failure. Subscriptions go into the base class's
 * compositeDisposable. getState is the one member that makes no request; it hands back the user
 * repository's profile LiveData.
 */
package app.ui.payment2;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.ItemGroup;

import java.io.File;

public class PaymentViewModel extends BaseViewModel {

    public final CleanTaskRepository repository;
    public final FileUploadRepository fileRepository;
    public final UserRepository paymentRepository;

    public PaymentViewModel(CleanTaskRepository repository, FileUploadRepository fileRepository, UserRepository paymentRepository) {

        this.repository = repository;
        this.fileRepository = fileRepository;
        this.paymentRepository = paymentRepository;

    }

    public MutableLiveData<ApiResult<ItemGroup>> receiptResult = new MutableLiveData<>();
    public LiveData<ApiResult<ItemGroup>> receiptResults = receiptResult;

    public void loadReceipt(String orderNo) {
        // orderNo is passed to getTaskDetail as the task key, and the resulting ItemGroup is
        // posted as the receipt.
        Disposable disposable = repository.getTaskDetail(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    receiptResult.setValue(new ApiResult<>(0, "", group));
                }, e1 -> {
                    receiptResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);

    }

    public LiveData<CarportInfo> getState() {
        // Returns the repository's LiveData itself, so observers see whatever the repository
        // posts; this view model keeps no copy.
        return paymentRepository.getUserProfileLiveData();
    }


    //上传图片
    public MutableLiveData<ApiResult<String>> messageResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> messageResults = messageResult;

    public void uploadFile(String taskId, String path) {
        File file = new File(path);
        Disposable disposable = fileRepository.uploadClean(file, taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Picture upload results land in messageResult, and only result.getData() is
                    // kept as the payload.
                    messageResult.setValue(new ApiResult<>(0, "", result.getData()));
                }, e1 -> {
                    messageResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);

    }

    //提交支付信息
    public MutableLiveData<ApiResult<String>> uploadResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResults = uploadResult;

    /**
     * The picture lists arrive as prebuilt strings and are forwarded unchanged with the location
     * and coordinates. Completion has no payload, so success is a no-argument ApiResult posted to
     * uploadResult.
     */
    public void submitPayment(String taskId, String remark, String beforePicList, String afterPicList, String location, double longitude, double latitude) {
        Disposable disposable = repository.processTask(taskId, remark, beforePicList, afterPicList, location, longitude, latitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    uploadResult.setValue(new ApiResult<>());
                }, e1 -> {
                    uploadResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

}
