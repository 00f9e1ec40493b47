package app.viewmodel.abnormal;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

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

/**
 * Abnormal-report screen state. Every result is wrapped in an ApiResult: code 0 on success, -1
 * with the error message on failure.
 */
public class AbnormalViewModel extends DisposableViewModel {

    public final ParkingRepository shopRepository;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;
    public final UserRepository shiftManager;

    public o<ApiResult<List<ReasonItem>>> abnormalListData = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> abnormalListLiveData = abnormalListData;
    public o<ApiResult<String>> abnormalTypeData = new o<>();
    public LiveData<ApiResult<String>> abnormalTypeLiveData = abnormalTypeData;
    public final o<ApiResult<String>> submitResultData = new o<>();
    public LiveData<ApiResult<String>> submitResultLiveData = submitResultData;
    public final o<ApiResult<List<ReasonItem>>> abnormalRecordData = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> abnormalRecordLiveData = abnormalRecordData;
    public o<ApiResult<List<AbnormalType>>> reasonListData = new o<>();
    public LiveData<ApiResult<List<AbnormalType>>> reasonListLiveData = reasonListData;
    public o<ApiResult<List<String>>> typeNameListData = new o<>();
    public LiveData<ApiResult<List<String>>> typeNameListLiveData = typeNameListData;


    public AbnormalViewModel(ParkingRepository shopRepository, PosRemoteRepository2 deviceRepository, FileUploadRepository fileRepository, UserRepository shiftManager) {
        this.shopRepository = shopRepository;
        this.deviceRepository = deviceRepository;
        this.fileRepository = fileRepository;
        this.shiftManager = shiftManager;
    }

    /**
     * On success, carportId is placed where other results carry their message, so observers can
     * tell which carport the list belongs to. On failure, that slot holds the error message
     * instead.
     */
    public void loadAbnormalRecords(String carportId) {
        b_2 disposable = shopRepository.getAbnormalRecords(carportId)
                .a(a_2.a())
                .a(item -> abnormalRecordData.b(new ApiResult<>(0, carportId, item))
                        , error -> abnormalRecordData.b(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadAbnormalCategories() {
        // Same dictionary lookup as the shift screen's device types, keyed by "abnormalType"
        // instead.
        b_2 disposable = deviceRepository.getDictItems("abnormalType")
                .a(a_2.a())
                .a(item -> abnormalListData.b(new ApiResult<>(0, "", item))
                        , error -> abnormalListData.b(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public LiveData<CarportInfo> getCarportInfo() {
        return shiftManager.getCarportInfo();
    }

    public void loadAbnormalTypes() {
        // Results go to reasonListData, observed through reasonListLiveData.
        b_2 disposable = shopRepository.getAbnormalTypes()
                .a(a_2.a())
                .a(list -> reasonListData.b(new ApiResult(0, "", list))
                        , error -> reasonListData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void submitAbnormal(String carportId, String problemId, String videoUrl, String remarkInfo, String audioUrl, String photo) {
        b_2 disposable = shopRepository.submitAbnormal(carportId, problemId, videoUrl, remarkInfo, audioUrl, photo)
                .a(a_2.a())
                .a(() -> submitResultData.b(new ApiResult(0, "")),
                        error -> submitResultData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    /**
     * The uploaded image's URL is published to abnormalTypeData, observed through
     * abnormalTypeLiveData.
     */
    public void uploadImage(String filePath) {
        b_2 disposable = fileRepository.uploadImage(new File(filePath))
                .a(a_2.a())
                .a(imageResponse -> abnormalTypeData.b(new ApiResult(0, "", imageResponse.getUrl())),
                        error -> abnormalTypeData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadTypeNames(String serviceId) {
        b_2 disposable = shopRepository.getTypeNames(serviceId)
                .a(a_2.a())
                .a(list -> typeNameListData.b(new ApiResult(0, "", list)),
                        error -> typeNameListData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }
}
