/*
 * Backs a screen that records a parking offence: it uploads a photo, loads the car type list,
 * exposes the user profile, reads a plate result from a returned Intent and submits the record.
 * Each asynchronous call delivers its result on the main thread and posts an ApiResult to its own
 * LiveData, with code 0 on success or -1 with the error message on failure. Each subscription is
 * added to compositeDisposable. The calls share no state beyond the repositories, so they can run
 * in any order.
 */
package app.ui.parking;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.PlateResult;
import app.parking.data.ReasonItem;
import app.util2.PlateRecognizer;

import java.io.File;
import java.util.List;

public class ParkingOrderViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;
    public final FileUploadRepository fileRepository;
    public final UserRepository localRepository;
    public MutableLiveData<ApiResult<String>> fileResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> fileUpload = fileResult;

    public ParkingOrderViewModel(PosRemoteRepository2 repository, FileUploadRepository fileRepository,UserRepository localRepository) {
        this.repository = repository;
        this.fileRepository = fileRepository;
        this.localRepository = localRepository;
    }

    /**
     * fileName is used as the path of the file to upload; on success the posted value is the
     * stored picture's id, not the name.
     */
    public void uploadFile(String fileName){
        Disposable disposable = fileRepository.uploadIllegal(new File(fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pic -> {
                    fileResult.setValue(new ApiResult<>(0, "", pic.getId()));
                }, throwable -> {
                    fileResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }


    public MutableLiveData<ApiResult<List<ReasonItem>>> carTypesResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> carTypes = carTypesResult;

    public void loadCarTypes() {
        // "carType" is the key of the constant list requested from the repository.
        Disposable disposable = repository.fetchConstantList("carType")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    carTypesResult.setValue(new ApiResult<>(0, "", result));
                }, throwable -> {
                    carTypesResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Returns the repository's LiveData directly, with no request and no ApiResult wrapper.
     */
    public LiveData<CarportInfo> getLocalData(){
        return localRepository.getUserProfileLiveData();
    }

    public MutableLiveData<ApiResult<PlateResult>> intentResult = new MutableLiveData<>();
    public LiveData<ApiResult<PlateResult>> intentData = intentResult;

    public void parseIntent(Intent data, String fileName, String streetName, String streetId){
        // fromCallable with subscribeOn(io) runs plate parsing off the main thread; only the
        // result delivery switches back to it.
        Disposable disposable = io.reactivex.Observable.fromCallable(() -> {
            // The third argument is always passed as null.
            return PlateRecognizer.parsePlateResult(data,fileName,null, streetName, streetId);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            intentResult.setValue(new ApiResult<>(0, "", result));
        }, throwable -> {
            intentResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
        });
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<String>> saveResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> saveData = saveResult;

    /**
     * The submit call yields no data, so success posts an ApiResult with code 0, an empty message
     * and no value.
     */
    public void saveRecord(int foulDepict, String plateNumber, String carColor,double longitude,double latitude, String carportId, String carportNumber, String note, String fileIds){
        Disposable disposable = repository.submitFoul(foulDepict, plateNumber, carColor, longitude, latitude, carportId, carportNumber, note, fileIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    saveResult.setValue(new ApiResult<>(0, ""));
                }, throwable -> {
                    saveResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
            });
            compositeDisposable.add(disposable);

    }

}
