/*
 * Holds the remote calls for the shift and check-in screens: check-in or check-out, sign-in
 * records, the handover photo upload, three yes/no server config flags, untreated work lists and
 * details, the punch photo setting, duty records and berth groups. Each method subscribes to one
 * repository stream, observes on the main thread and posts an ApiResult to its own LiveData: code
 * 0 with data, or -1 with the error message. The three flag checks share one parse rule that turns
 * a config string into a Boolean that defaults to false. Only loadUntreatedWorkDetail uses
 * shiftRepository and only uploadPhoto uses fileRepository; every other call goes through the user
 * repository.
 */
package app.ui.shift;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.SignInResult;
import app.parking.data.ParkingArea;
import app.parking.data.ParkingRecord2;
import app.parking.data.PageInfo;
import app.parking.data.Picture;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;
import net.valvoro.parking.pos.network.model.responses.UntreatedWorkResponse;

public class ShiftViewModel extends BaseViewModel {
    public final UserRepository repository;

    /**
     * Used only by loadUntreatedWorkDetail.
     */
    public final OrderRepository shiftRepository;

    public final FileUploadRepository fileRepository;


    public ShiftViewModel(UserRepository repository, OrderRepository shiftRepository, FileUploadRepository fileRepository) {

        this.repository = repository;
        this.shiftRepository = shiftRepository;
        this.fileRepository = fileRepository;
    }

    //登入及班次提交

    public MutableLiveData<ApiResult<SignInResult>> shiftResult = new MutableLiveData<>();
    public LiveData<ApiResult<SignInResult>> shiftResults = shiftResult;

    public void submitShift(String userId, boolean isRelief, double lat, double lng,
                            String address, int isCheckIn, int handoverId,
                            String remark, String wistPhoto, String photoSign,
                            String backup, String backupUserId) {

        // All twelve arguments pass straight to checkInOut in the same order without validation,
        // and the returned SignInResult becomes the success payload.
        Disposable disposable = repository.checkInOut(userId, isRelief,
                        lat, lng, address,
                        isCheckIn, handoverId,
                        remark, wistPhoto, photoSign, backup, backupUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    shiftResult.setValue(new ApiResult<>(0, "", result));
                }, e1 -> {
                    shiftResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }


    //班次选择详情,车场列表
    public MutableLiveData<ApiResult<List<ParkingArea>>> detailResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingArea>>> detailResults = detailResult;

    public void loadShiftDetails(String userId) {
        // Sign-in records come back as a list of ParkingArea and are posted unchanged.
        Disposable disposable = repository.fetchSignInRecords(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    detailResult.setValue(new ApiResult<>(0, "", list));
                }, e1 -> {
                    detailResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    /**
     * 交接班上传图片
     */

    public MutableLiveData<ApiResult<Picture>> photoUploadResult = new MutableLiveData<>();
    public LiveData<ApiResult<Picture>> photoUploadResults = photoUploadResult;

    public void uploadPhoto(String src) {
        File file = new File(src);
        // uploadSign takes only the file, so no user or shift id goes with the upload. The
        // returned Picture is the payload.
        Disposable disposable = fileRepository.uploadSign(file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(picture -> {
                    photoUploadResult.setValue(new ApiResult<>(0, "", picture));
                }, e1 -> {
                    photoUploadResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Declared final, so this field and its settlementResults alias always stay the same object.
     * Non-final fields such as shiftResult could be reassigned and drift away from their alias.
     */
    public final MutableLiveData<ApiResult<Boolean>> settlementResult = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> settlementResults = settlementResult;

    //是否存在未结算订单
    public void checkNotSettlement() {
        // The same key is sent to fetchConfig and then used to read the answer back out of the
        // returned map.
        final String key = "pos_not_settlement_order";
        Disposable disposable = repository.fetchConfig(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    String value = map.get(key);
                    boolean exist = false;
                    // TextUtils.isEmpty treats null and an empty string alike, so a key missing
                    // from the map leaves exist false.
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // Boolean.valueOf gives true only for "true" in any letter case:
                            // "TRUE" gives true, while "1" or "yes" give false.
                            exist = Boolean.valueOf(value);
                        } catch (Throwable ignored) {
                        }
                    }
                    // Code 0 only means the config call succeeded; the answer to the check is the
                    // Boolean payload.
                    settlementResult.setValue(new ApiResult<>(0, "", exist));
                }, e1 -> {
                    settlementResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    public final MutableLiveData<ApiResult<Boolean>> verifiedResult = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> verifiedResults = verifiedResult;

    // 是否存在未核销订单
    public void checkNotVerified() {
        // Same pattern as checkNotSettlement with a different key. Each check has its own
        // LiveData, so both can run at once without overwriting each other.
        final String key = "pos_not_verified_order";
        Disposable disposable = repository.fetchConfig(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    String value = map.get(key);
                    boolean exist = false;
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            exist = Boolean.valueOf(value);
                        } catch (Throwable ignored) {
                        }
                    }
                    verifiedResult.setValue(new ApiResult<>(0, "", exist));
                }, e1 -> {
                    verifiedResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }


    //是否存在未处理工单
    public MutableLiveData<ApiResult<List<ShiftDetailResponse>>> shiftDetailListResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ShiftDetailResponse>>> shiftDetailListResults = shiftDetailListResult;

    public void loadUntreatedWork(String carportId) {
        // Posts the list of ShiftDetailResponse returned for the given carportId.
        Disposable disposable = repository.fetchShiftDetails(carportId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    shiftDetailListResult.setValue(new ApiResult<>(0, "", list));
                }, e1 -> {
                    shiftDetailListResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }
    // 查看未处理工单详情
    public MutableLiveData<ApiResult<UntreatedWorkResponse>> workResult = new MutableLiveData<>();
    public LiveData<ApiResult<UntreatedWorkResponse>> workResults = workResult;
    public void loadUntreatedWorkDetail(String id) {
        // The only call made through shiftRepository. The id selects the single work item whose
        // detail is posted.
        Disposable disposable = shiftRepository.fetchUntreatedWork(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    workResult.setValue(new ApiResult<>(0, "", response));
                }, e1 -> {
                    workResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    //打卡照片
    public final MutableLiveData<ApiResult<String>> punchPhotoResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> punchPhotoResults = punchPhotoResult;

    public void loadPunchPhoto() {
        Disposable disposable = repository.fetchPosConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // Only the photoPunch entry of the POS config map is kept, and it is posted as
                    // a string for the caller to interpret.
                    punchPhotoResult.setValue(new ApiResult<>(0, "", map.get("photoPunch")));
                }, e1 -> {
                    punchPhotoResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

    //交班记录
    public MutableLiveData<ApiResult<List<PageInfo>>> shiftListResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<PageInfo>>> shiftListResults = shiftListResult;

    public void loadShiftRecords(String userId) {
        // Duty records for the user come back as PageInfo items and are posted to shiftListResult.
        Disposable disposable = repository.fetchDutyList(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    shiftListResult.setValue(new ApiResult<>(0, "", list));
                }, e1 -> {
                    shiftListResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }


    //班次记录
    public final MutableLiveData<ApiResult<List<ParkingRecord2>>> untreatedResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingRecord2>>> untreatedResults = untreatedResult;

    public void loadShiftHistory() {
        // Takes no arguments, so which berth groups come back is up to the repository. The list is
        // posted to untreatedResult.
        Disposable disposable = repository.fetchBerthGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    untreatedResult.setValue(new ApiResult<>(0, "", list));
                }, e1 -> {
                    untreatedResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }


    //签到时无班次，查询是否已签到
    public final MutableLiveData<ApiResult<Boolean>> checkinResult = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> checkinResults = checkinResult;

    public void checkCheckinWithoutShift() {
        // Third use of the config-flag rule: a missing, empty or non-"true" value reads as false.
        final String key = "pos_checkin_without_shift_record";
        Disposable disposable = repository.fetchConfig(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    String value = map.get(key);
                    boolean exist = false;
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            exist = Boolean.valueOf(value);
                        } catch (Throwable ignored) {
                        }
                    }
                    checkinResult.setValue(new ApiResult<>(0, "", exist));
                }, e1 -> {
                    checkinResult.setValue(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.add(disposable);
    }

}
