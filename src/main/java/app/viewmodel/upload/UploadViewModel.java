package app.viewmodel.upload;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.DisposableViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;

import java.io.File;

/**
 * Holds the upload screen's results: the uploaded file's URL and the file-info submit outcome.
 */
public class UploadViewModel extends DisposableViewModel {

    public final FileUploadRepository fileRepository;
    public final UserRepository shiftManager;

    public o<ApiResult<String>> fileUploadData = new o<>();
    public LiveData<ApiResult<String>> fileUploadLiveData = fileUploadData;
    public o<ApiResult<String>> uploadResultData = new o<>();
    public LiveData<ApiResult<String>> uploadResultLiveData = uploadResultData;


    /**
     * sessionManager is accepted but not stored.
     */
    public UploadViewModel(FileUploadRepository fileRepository, UserRepository shiftManager, OrderRepository sessionManager) {
        this.fileRepository = fileRepository;
        this.shiftManager = shiftManager;
    }

    /**
     * Only the URL from the upload response is published; the rest of the response is dropped.
     */
    public void uploadFile(String filePath, String fileName) {
        b_2 disposable = fileRepository.uploadFile(new File(filePath), fileName)
                .a(a_2.a())
                .a(imageResponse -> fileUploadData.b(new ApiResult(0, "", imageResponse.getUrl())),
                        error -> fileUploadData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    /**
     * Passed straight through from the shift manager, not through this model's holders.
     */
    public LiveData<CarportInfo> getCarportInfo() {
        return shiftManager.getCarportInfo();
    }

    public void submitFileInfo(String picturePath, Integer fileType, String describe, String carportId) {
        b_2 disposable = shiftManager.submitFileInfo(picturePath, fileType, describe, carportId)
                .a(a_2.a())
                .a(() -> uploadResultData.b(new ApiResult()),
                        error -> uploadResultData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }
}
