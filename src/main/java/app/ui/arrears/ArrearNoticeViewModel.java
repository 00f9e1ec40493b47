package app.ui.arrears;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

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
     * Every holder here gets code 0 and an empty message on success, or -1 and the throwable's
     * message on failure.
     */
    public o<ApiResult<ArrearNoticeDetailResponse>> detailResult = new o<>();
    public LiveData<ApiResult<ArrearNoticeDetailResponse>> detailResults = detailResult;

    public void loadDetail(String arrearId) {
        b_2 disposable = repository.fetchArrearNoticeDetail(arrearId)
                .a(a_2.a())
                .a(response -> {
                    detailResult.b(new ApiResult<>(0, "", response));
                }, e1 -> {
                    detailResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    public o<ApiResult<Picture>> uploadResult = new o<>();
    public LiveData<ApiResult<Picture>> uploadResults = uploadResult;

    public void uploadFile(String path, String carportID) {
        File file = new File(path);
        b_2 disposable = fileRepository.uploadArrearNotice(file, carportID)
                .a(a_2.a())
                .a(response -> {
                    uploadResult.b(new ApiResult<>(0, "", response));
                }, e1 -> {
                    uploadResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);

    }

    //提交欠费补录
    public o<ApiResult<String>> messageResult = new o<>();
    public LiveData<ApiResult<String>> messageResults = messageResult;

    /**
     * Only arrearId, carportID and contents are submitted.
     */
    public void submitArrears(String arrearId, String carportID, String contents, String remark) {
        b_2 disposable = repository.submitArrearNotice(arrearId, carportID, contents)
                .a(a_2.a())
                .a(() -> {
                    // The remark is echoed back as the success payload, so the observer receives
                    // it together with the result.
                    messageResult.b(new ApiResult<>(0, "", remark));
                }, e1 -> {
                    messageResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }


    public o<ApiResult<File>> fileResult = new o<>();

    public LiveData<ApiResult<File>> fileResults = fileResult;

    public void downloadFile(String url) {
        b_2 disposable = fileRepository.downloadFile(url)
                .a(a_2.a())
                .a(file -> {
                    fileResult.b(new ApiResult<>(0, "", file));
                }, e1 -> {
                    // Unlike the other failure paths, the message here is empty. Observers see
                    // only code -1, never the throwable's text.
                    fileResult.b(new ApiResult<>(-1, ""));
                });
        compositeDisposable.c(disposable);

    }
}
