/*
 * Runs a two-step file report in two independent methods. uploadFile sends a file and publishes
 * the returned URL on fileUploadData. submitFileInfo sends a picture path, a type, a description
 * and a carport id through UserRepository and publishes the outcome on uploadResultData. Both move
 * to the main thread before setting values and add their subscription to the inherited
 * compositeDisposable. Failures are reported as code -1 with the error message.
 */
package app.viewmodel.upload;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.DisposableViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;

import java.io.File;

public class UploadViewModel extends DisposableViewModel {

    public final FileUploadRepository fileRepository;
    public final UserRepository shiftManager;

    public MutableLiveData<ApiResult<String>> fileUploadData = new MutableLiveData<>();
    /**
     * This is the same object as fileUploadData, typed as LiveData for observers. Reassigning the
     * non-final fileUploadData would not update it.
     */
    public LiveData<ApiResult<String>> fileUploadLiveData = fileUploadData;
    public MutableLiveData<ApiResult<String>> uploadResultData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResultLiveData = uploadResultData;


    public UploadViewModel(FileUploadRepository fileRepository, UserRepository shiftManager, OrderRepository sessionManager) {
        this.fileRepository = fileRepository;
        this.shiftManager = shiftManager;
    }

    public void uploadFile(String filePath, String fileName) {
        // fileName is passed to the repository next to the File rather than read from the path. A
        // missing file is reported only through the error callback.
        Disposable disposable = fileRepository.uploadOperation(new File(filePath), fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageResponse -> fileUploadData.setValue(new ApiResult(0, "", imageResponse.getUrl())),
                        error -> fileUploadData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public LiveData<CarportInfo> getStatusLiveData() {
        return shiftManager.getUserProfileLiveData();
    }

    public void submitFileInfo(String picturePath, Integer fileType, String describe, String carportId) {
        // The request completes with no value. The success result is built with ApiResult's
        // no-argument constructor, not (0, ""), so its code is whatever that constructor sets.
        Disposable disposable = shiftManager.submitPhone(picturePath, fileType, describe, carportId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> uploadResultData.setValue(new ApiResult()),
                        error -> uploadResultData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }
}
