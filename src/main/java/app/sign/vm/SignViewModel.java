/*
 * Handles sign records with two requests. upload sends a photo file with a remark and publishes
 * the id of the returned object. submit sends an id and a remark and publishes only success or
 * failure. Each result goes to its own MutableLiveData as an ApiResult, with code 0 on success or
 * -1 with the error message, set on the main thread. Every subscription is added to
 * compositeDisposable.
 */
package app.sign.vm;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import g.a.a.a.base.BaseViewModel;

import java.io.File;

public class SignViewModel extends BaseViewModel {
    public final PosRemoteRepository2 repository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository statusRepository;

    public MutableLiveData<ApiResult<String>> uploadData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResult = uploadData;
    public MutableLiveData<ApiResult<String>> submitData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> submitResult = submitData;

    public SignViewModel(PosRemoteRepository2 repository, FileUploadRepository uploadRepository, UserRepository statusRepository) {
        this.repository = repository;
        this.uploadRepository = uploadRepository;
        this.statusRepository = statusRepository;
    }

    public void upload(String remark, String path) {
        // The file at path goes to the upload repository, and only getId of the response is passed
        // on.
        Disposable dis = uploadRepository.uploadIrregular(new File(path), remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        p -> uploadData.setValue(new ApiResult<>(0, "", p.getId())),
                        err -> uploadData.setValue(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.add(dis);
    }

    /**
     * Passes the user repository's profile LiveData straight through.
     */
    public LiveData<CarportInfo> getStatus() {
        return statusRepository.getUserProfileLiveData();
    }

    /**
     * A success carries an empty message and no payload.
     */
    public void submit(String pid, String remark) {
        Disposable dis = repository.addIrregularRecord(pid, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> submitData.setValue(new ApiResult<>(0, "")),
                        err -> submitData.setValue(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.add(dis);
    }
}
