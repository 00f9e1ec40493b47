package app.ui.parking;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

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
    /**
     * On success this holds the uploaded picture's id, not its path.
     */
    public o<ApiResult<String>> fileResult = new o<>();
    public LiveData<ApiResult<String>> fileUpload = fileResult;

    public ParkingOrderViewModel(PosRemoteRepository2 repository, FileUploadRepository fileRepository,UserRepository localRepository) {
        this.repository = repository;
        this.fileRepository = fileRepository;
        this.localRepository = localRepository;
    }

    /**
     * fileName is used as a file path. Only the id of the uploaded picture is posted.
     */
    public void uploadFile(String fileName){
        b_2 disposable = fileRepository.uploadIllegal(new File(fileName))
                .a(a_2.a())
                .a(pic -> {
                    fileResult.b(new ApiResult<>(0, "", pic.getId()));
                }, throwable -> {
                    fileResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }


    public o<ApiResult<List<ReasonItem>>> carTypesResult = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> carTypes = carTypesResult;

    public void loadCarTypes() {
        // "carType" is the dictionary key. The result is posted as a list of ReasonItem.
        b_2 disposable = repository.getDictionary("carType")
                .a(a_2.a())
                .a(result -> {
                    carTypesResult.b(new ApiResult<>(0, "", result));
                }, throwable -> {
                    carTypesResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    /**
     * Read from the local repository. No network request is made.
     */
    public LiveData<CarportInfo> getLocalData(){
        return localRepository.getUserProfileLiveData();
    }

    public o<ApiResult<PlateResult>> intentResult = new o<>();
    public LiveData<ApiResult<PlateResult>> intentData = intentResult;

    public void parseIntent(Intent data, String fileName, String streetName, String streetId){
        // Parsing is wrapped in a callable instead of being called directly. A failure is posted
        // as code -1 with its message.
        b_2 disposable = e.a.o.b(() -> {
            return PlateRecognizer.parsePlateResult(data,fileName,null, streetName, streetId);
        }).b(e.a.c0.b_2.b()).a(a_2.a()).a(result -> {
            intentResult.b(new ApiResult<>(0, "", result));
        }, throwable -> {
            intentResult.b(new ApiResult<>(-1, throwable.getMessage()));
        });
        compositeDisposable.c(disposable);
    }

    public o<ApiResult<String>> saveResult = new o<>();
    public LiveData<ApiResult<String>> saveData = saveResult;

    /**
     * fileIds is passed as one String. Success posts code 0 with an empty message, and no other
     * data.
     */
    public void saveRecord(int foulDepict, String plateNumber, String carColor,double longitude,double latitude, String carportId, String carportNumber, String note, String fileIds){
        b_2 disposable = repository.submitFoul(foulDepict, plateNumber, carColor, longitude, latitude, carportId, carportNumber, note, fileIds)
                .a(a_2.a())
                .a(() -> {
                    saveResult.b(new ApiResult<>(0, ""));
                }, throwable -> {
                    saveResult.b(new ApiResult<>(-1, throwable.getMessage()));
            });
            compositeDisposable.c(disposable);

    }

}
