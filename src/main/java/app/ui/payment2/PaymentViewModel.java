package app.ui.payment2;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.ItemGroup;

import java.io.File;

/**
 * Each request posts to its own holder. Success gives code 0 with an empty message. Failure gives
 * -1 with the throwable's message.
 */
public class PaymentViewModel extends BaseViewModel {

    public final CleanTaskRepository repository;
    public final FileUploadRepository fileRepository;
    public final UserRepository paymentRepository;

    public PaymentViewModel(CleanTaskRepository repository, FileUploadRepository fileRepository, UserRepository paymentRepository) {

        this.repository = repository;
        this.fileRepository = fileRepository;
        this.paymentRepository = paymentRepository;

    }

    public o<ApiResult<ItemGroup>> receiptResult = new o<>();
    public LiveData<ApiResult<ItemGroup>> receiptResults = receiptResult;

    public void loadReceipt(String orderNo) {
        b_2 disposable = repository.fetchReceipt(orderNo)
                .a(a_2.a())
                .a(group -> {
                    receiptResult.b(new ApiResult<>(0, "", group));
                }, e1 -> {
                    receiptResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);

    }

    /**
     * Returns UserRepository's profile LiveData directly, and no method in this class posts to it.
     */
    public LiveData<CarportInfo> getState() {
        return paymentRepository.getUserProfileLiveData();
    }


    //上传图片
    public o<ApiResult<String>> messageResult = new o<>();
    /**
     * messageResult carries the uploadFile results, while uploadResult carries the submitPayment
     * results.
     */
    public LiveData<ApiResult<String>> messageResults = messageResult;

    public void uploadFile(String taskId, String path) {
        File file = new File(path);
        b_2 disposable = fileRepository.uploadClean(file, taskId)
                .a(a_2.a())
                .a(result -> {
                    // The payload is result.getData(), not the whole response.
                    messageResult.b(new ApiResult<>(0, "", result.getData()));
                }, e1 -> {
                    messageResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);

    }

    //提交支付信息
    public o<ApiResult<String>> uploadResult = new o<>();
    public LiveData<ApiResult<String>> uploadResults = uploadResult;

    public void submitPayment(String taskId, String method, String orderId, String remark, String image1, double latitude1, double longitude1) {
        b_2 disposable = repository.submitPayment(taskId, method, orderId, remark, image1, latitude1, longitude1)
                .a(a_2.a())
                .a(() -> {
                    // Success carries no payload; observers get the no-argument ApiResult.
                    uploadResult.b(new ApiResult<>());
                }, e1 -> {
                    uploadResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

}
