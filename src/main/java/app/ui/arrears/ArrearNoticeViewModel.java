/*
 * Backs the arrear notice screen by loading a notice's detail, uploading a picture for a carport,
 * submitting the recorded arrear and downloading a file by URL. Each method subscribes to one
 * repository stream, switches to the Android main thread and posts an ApiResult to its own
 * LiveData: code 0 with data on success, or -1 with the error message on failure. The
 * MutableLiveData and read-only LiveData pairs are the only shared state. Every subscription is
 * kept in the base class's compositeDisposable.
 */
package app.ui.arrears;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.Picture;

import java.io.File;

import net.valvoro.parking.pos.network.model.responses.ArrearNoticeDetailResponse;

/**
 * 欠费通知 ViewModel
 */
public class ArrearNoticeViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;
    public final FileUploadRepository fileRepository;

    public ArrearNoticeViewModel(PosRemoteRepository2 repository, FileUploadRepository fileRepository) {

        this.repository = repository;
        this.fileRepository = fileRepository;
    }

    /**
     * Written only by loadDetail. detailResults below is the same object, typed as read-only
     * LiveData for observers.
     */
    public MutableLiveData<ApiResult<ArrearNoticeDetailResponse>> detailResult = new MutableLiveData<>();
    public LiveData<ApiResult<ArrearNoticeDetailResponse>> detailResults = detailResult;

    public void loadDetail(String arrearId) {
        Disposable disposable = repository.fetchArrearNoticeDetail(arrearId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The observeOn(mainThread) above is what makes setValue valid here, since
                    // LiveData.setValue must run on the main thread.
                    detailResult.setValue(new ApiResult<>(0, "", response));
                }, e1 -> {
                    detailResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<Picture>> uploadResult = new MutableLiveData<>();
    public LiveData<ApiResult<Picture>> uploadResults = uploadResult;

    /**
     * The path is wrapped in a File without checking that it exists, and any upload failure
     * arrives as a -1 result with the exception message.
     */
    public void uploadFile(String path, String carportID) {
        File file = new File(path);
        Disposable disposable = fileRepository.uploadArrearNotice(file, carportID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    uploadResult.setValue(new ApiResult<>(0, "", response));
                }, e1 -> {
                    uploadResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);

    }

    //提交欠费补录
    public MutableLiveData<ApiResult<String>> messageResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> messageResults = messageResult;

    public void submitArrears(String arrearId, String carportID, String contents, String remark) {
        Disposable disposable = repository.updateFileId(arrearId, carportID, contents)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The update completes without a body, so the success payload is the caller's
                    // own remark passed back, not server data.
                    messageResult.setValue(new ApiResult<>(0, "", remark));
                }, e1 -> {
                    messageResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }


    public MutableLiveData<ApiResult<File>> fileResult = new MutableLiveData<>();

    public LiveData<ApiResult<File>> fileResults = fileResult;

    public void downloadFile(String url) {
        Disposable disposable = fileRepository.downloadFile(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    fileResult.setValue(new ApiResult<>(0, "", file));
                }, e1 -> {
                    // Unlike the other handlers, a failed download posts an empty message, so
                    // observers get no exception text.
                    fileResult.setValue(new ApiResult<>(-1, ""));
                });
        compositeDisposable.add(disposable);

    }
}
