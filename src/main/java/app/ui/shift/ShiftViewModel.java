package app.ui.shift;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.model.CheckInResult;
import app.parking.data.ParkingArea;
import app.parking.data.ParkingRecord2;
import app.parking.data.PageInfo;
import app.parking.data.Picture;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;
import net.valvoro.parking.pos.network.model.responses.UntreatedWorkResponse;

/**
 * Each request posts exactly one result to its own holder. Success gives code 0 with an empty
 * message. Failure gives -1 with the throwable's message, which may be null. For the flag checks,
 * a false payload and a failed lookup are therefore distinct, so read the code before the payload.
 */
public class ShiftViewModel extends BaseViewModel {
    public final UserRepository repository;

    public final OrderRepository shiftRepository;

    public final FileUploadRepository fileRepository;


    public ShiftViewModel(UserRepository repository, OrderRepository shiftRepository, FileUploadRepository fileRepository) {

        this.repository = repository;
        this.shiftRepository = shiftRepository;
        this.fileRepository = fileRepository;
    }

    //登入及班次提交

    public o<ApiResult<CheckInResult>> shiftResult = new o<>();
    public LiveData<ApiResult<CheckInResult>> shiftResults = shiftResult;

    /**
     * All arguments are forwarded unchanged to UserRepository.submitShift, and nothing is
     * validated here.
     */
    public void submitShift(String userId, boolean isRelief, double lat, double lng,
                            String address, int isCheckIn, int handoverId,
                            String remark, String wistPhoto, String photoSign,
                            String backup, String backupUserId) {

        b_2 disposable = repository.submitShift(userId, isRelief,
                        lat, lng, address,
                        isCheckIn, handoverId,
                        remark, wistPhoto, photoSign, backup, backupUserId)
                .a(a_2.a())
                .a(result -> {
                    shiftResult.b(new ApiResult<>(0, "", result));
                }, e1 -> {
                    shiftResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }


    //班次选择详情,车场列表
    public o<ApiResult<List<ParkingArea>>> detailResult = new o<>();
    public LiveData<ApiResult<List<ParkingArea>>> detailResults = detailResult;

    public void loadShiftDetails(String userId) {
        b_2 disposable = repository.fetchParkingAreas(userId)
                .a(a_2.a())
                .a(list -> {
                    detailResult.b(new ApiResult<>(0, "", list));
                }, e1 -> {
                    detailResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    /**
     * 交接班上传图片
     */

    public o<ApiResult<Picture>> photoUploadResult = new o<>();
    public LiveData<ApiResult<Picture>> photoUploadResults = photoUploadResult;

    public void uploadPhoto(String src) {
        File file = new File(src);
        b_2 disposable = fileRepository.uploadShiftPhoto(file)
                .a(a_2.a())
                .a(picture -> {
                    photoUploadResult.b(new ApiResult<>(0, "", picture));
                }, e1 -> {
                    photoUploadResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    public final o<ApiResult<Boolean>> settlementResult = new o<>();
    public LiveData<ApiResult<Boolean>> settlementResults = settlementResult;

    //是否存在未结算订单
    public void checkNotSettlement() {
        // The same key is used for the request and for reading the reply map.
        final String key = "pos_not_settlement_order";
        b_2 disposable = repository.fetchParams(key)
                .a(a_2.a())
                .a(map -> {
                    String value = map.get(key);
                    boolean exist = false;
                    // A missing key gives null, which is treated like an empty value and leaves
                    // exist false.
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // Boolean.valueOf is true only for "true" in any letter case. "TRUE"
                            // gives true, while "1" or "yes" give false.
                            exist = Boolean.valueOf(value);
                        } catch (Throwable ignored) {
                        }
                    }
                    settlementResult.b(new ApiResult<>(0, "", exist));
                }, e1 -> {
                    settlementResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    public final o<ApiResult<Boolean>> verifiedResult = new o<>();
    public LiveData<ApiResult<Boolean>> verifiedResults = verifiedResult;

    // 是否存在未核销订单
    public void checkNotVerified() {
        // This flag is parsed the same way as in checkNotSettlement and checkCheckinWithoutShift.
        // Keep the three in step if the parsing rule changes.
        final String key = "pos_not_verified_order";
        b_2 disposable = repository.fetchParams(key)
                .a(a_2.a())
                .a(map -> {
                    String value = map.get(key);
                    boolean exist = false;
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            exist = Boolean.valueOf(value);
                        } catch (Throwable ignored) {
                        }
                    }
                    verifiedResult.b(new ApiResult<>(0, "", exist));
                }, e1 -> {
                    verifiedResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }


    //是否存在未处理工单
    public o<ApiResult<List<ShiftDetailResponse>>> shiftDetailListResult = new o<>();
    public LiveData<ApiResult<List<ShiftDetailResponse>>> shiftDetailListResults = shiftDetailListResult;

    public void loadUntreatedWork(String carportId) {
        b_2 disposable = repository.fetchShiftDetails(carportId)
                .a(a_2.a())
                .a(list -> {
                    shiftDetailListResult.b(new ApiResult<>(0, "", list));
                }, e1 -> {
                    shiftDetailListResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }
    // 查看未处理工单详情
    public o<ApiResult<UntreatedWorkResponse>> workResult = new o<>();
    public LiveData<ApiResult<UntreatedWorkResponse>> workResults = workResult;
    public void loadUntreatedWorkDetail(String id) {
        // This is the only request that goes through OrderRepository; all the others use
        // UserRepository or FileUploadRepository.
        b_2 disposable = shiftRepository.fetchUntreatedWorkDetail(id)
                .a(a_2.a())
                .a(response -> {
                    workResult.b(new ApiResult<>(0, "", response));
                }, e1 -> {
                    workResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    //打卡照片
    public final o<ApiResult<String>> punchPhotoResult = new o<>();
    public LiveData<ApiResult<String>> punchPhotoResults = punchPhotoResult;

    public void loadPunchPhoto() {
        b_2 disposable = repository.fetchPhotoSettings()
                .a(a_2.a())
                .a(map -> {
                    // If the map has no "photoPunch" entry, the payload is null but the code is
                    // still 0.
                    punchPhotoResult.b(new ApiResult<>(0, "", map.get("photoPunch")));
                }, e1 -> {
                    punchPhotoResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

    //交班记录
    public o<ApiResult<List<PageInfo>>> shiftListResult = new o<>();
    public LiveData<ApiResult<List<PageInfo>>> shiftListResults = shiftListResult;

    public void loadShiftRecords(String userId) {
        b_2 disposable = repository.fetchShiftRecords(userId)
                .a(a_2.a())
                .a(list -> {
                    shiftListResult.b(new ApiResult<>(0, "", list));
                }, e1 -> {
                    shiftListResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }


    //班次记录
    public final o<ApiResult<List<ParkingRecord2>>> untreatedResult = new o<>();
    public LiveData<ApiResult<List<ParkingRecord2>>> untreatedResults = untreatedResult;

    public void loadShiftHistory() {
        b_2 disposable = repository.fetchShiftHistory()
                .a(a_2.a())
                .a(list -> {
                    untreatedResult.b(new ApiResult<>(0, "", list));
                }, e1 -> {
                    untreatedResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }


    //签到时无班次，查询是否已签到
    public final o<ApiResult<Boolean>> checkinResult = new o<>();
    public LiveData<ApiResult<Boolean>> checkinResults = checkinResult;

    public void checkCheckinWithoutShift() {
        // This uses the same parse as the other flags. Only "true", ignoring case, counts, and an
        // absent or empty value gives false.
        final String key = "pos_checkin_without_shift_record";
        b_2 disposable = repository.fetchParams(key)
                .a(a_2.a())
                .a(map -> {
                    String value = map.get(key);
                    boolean exist = false;
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            exist = Boolean.valueOf(value);
                        } catch (Throwable ignored) {
                        }
                    }
                    checkinResult.b(new ApiResult<>(0, "", exist));
                }, e1 -> {
                    checkinResult.b(new ApiResult<>(-1, e1.getMessage()));
                });

        compositeDisposable.c(disposable);
    }

}
