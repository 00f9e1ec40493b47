/*
 * Backs an abnormal-report screen by running one RxJava request per public method against the
 * injected repositories and publishing each outcome as an ApiResult on a MutableLiveData. Every
 * request is moved to the main thread before its callbacks run, and its subscription is added to
 * the inherited compositeDisposable. Success results carry code 0, and failures carry code -1 with
 * the error message. Views observe the read-only LiveData twins of each field. Each call starts a
 * fresh request, so calling a loader twice runs two requests, and whichever finishes last leaves
 * the final value.
 */
package app.viewmodel.abnormal;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.DisposableViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.AbnormalType;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.ReasonItem;

import java.io.File;
import java.util.List;

public class AbnormalViewModel extends DisposableViewModel {

    public final ParkingRepository shopRepository;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;
    public final UserRepository shiftManager;

    public MutableLiveData<ApiResult<List<ReasonItem>>> abnormalListData = new MutableLiveData<>();
    /**
     * This is the same object as abnormalListData, typed as LiveData for observers. It is captured
     * once at construction, so assigning a new object to the non-final abnormalListData would
     * leave this field pointing at the old one.
     */
    public LiveData<ApiResult<List<ReasonItem>>> abnormalListLiveData = abnormalListData;
    public MutableLiveData<ApiResult<String>> abnormalTypeData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> abnormalTypeLiveData = abnormalTypeData;
    public final MutableLiveData<ApiResult<String>> submitResultData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> submitResultLiveData = submitResultData;
    public final MutableLiveData<ApiResult<List<ReasonItem>>> abnormalRecordData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> abnormalRecordLiveData = abnormalRecordData;
    public MutableLiveData<ApiResult<List<AbnormalType>>> reasonListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<AbnormalType>>> reasonListLiveData = reasonListData;
    public MutableLiveData<ApiResult<List<String>>> typeNameListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> typeNameListLiveData = typeNameListData;


    public AbnormalViewModel(ParkingRepository shopRepository, PosRemoteRepository2 deviceRepository, FileUploadRepository fileRepository, UserRepository shiftManager) {
        this.shopRepository = shopRepository;
        this.deviceRepository = deviceRepository;
        this.fileRepository = fileRepository;
        this.shiftManager = shiftManager;
    }

    public void loadAbnormalRecords(String carportId) {
        // The success result passes carportId as the second ApiResult argument, where the other
        // loaders pass an empty string. observeOn(mainThread) is required because
        // LiveData.setValue throws when it is called off the main thread.
        Disposable disposable = shopRepository.getSubType(carportId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> abnormalRecordData.setValue(new ApiResult<>(0, carportId, item))
                        , error -> abnormalRecordData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadReasons() {
        // The fixed key "abnormalType" selects which constant list is fetched, and the result
        // lands in abnormalListData, not in reasonListData.
        Disposable disposable = deviceRepository.fetchConstantList("abnormalType")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> abnormalListData.setValue(new ApiResult<>(0, "", item))
                        , error -> abnormalListData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Returns the UserRepository's LiveData instead of a field of this model, so its updates
     * follow that repository.
     */
    public LiveData<CarportInfo> getStatusLiveData() {
        return shiftManager.getUserProfileLiveData();
    }

    public void loadAbnormalTypes() {
        // Streets come back as List<AbnormalType> and are published on reasonListData.
        Disposable disposable = shopRepository.getAllStreetList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> reasonListData.setValue(new ApiResult(0, "", list))
                        , error -> reasonListData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void submitAbnormal(String carportId, String problemId, String videoUrl, String remarkInfo, String audioUrl, String photo) {
        // The request signals completion with no value, so the success result holds only code 0
        // and an empty string. The URL arguments can be the strings that uploadFile publishes.
        Disposable disposable = shopRepository.submitAbnormal(carportId, problemId, videoUrl, remarkInfo, audioUrl, photo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> submitResultData.setValue(new ApiResult(0, "")),
                        error -> submitResultData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void uploadFile(String filePath) {
        // The path is wrapped in a File without an existence check, so a bad path surfaces only
        // through the error callback as code -1. The uploaded URL is published on
        // abnormalTypeData.
        Disposable disposable = fileRepository.uploadAbnormal(new File(filePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageResponse -> abnormalTypeData.setValue(new ApiResult(0, "", imageResponse.getUrl())),
                        error -> abnormalTypeData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadTypeNames(String serviceId) {
        // The codes returned for serviceId become typeNameListData.
        Disposable disposable = shopRepository.getParkCodes(serviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> typeNameListData.setValue(new ApiResult(0, "", list)),
                        error -> typeNameListData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }
}
