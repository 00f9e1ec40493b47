package app.parking.space;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ListResponse;
import app.parking.data.ParkingDetail;
import app.parking.data.ReasonItem;
import app.parking.data.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles paged parking-space records, the high-camera plate-change switch, the two reason lists,
 * and the declare, revoke and move operations. Each result has a writable field and a LiveData
 * view of the same object.
 */
public class ParkingSpaceViewModel extends BaseViewModel {

    public final OrderRepository repository;
    public final UserRepository configRepository;
    public final PosRemoteRepository2 changeReasonRepository;

    /**
     * Next-page token from the last successful page. A refresh does not clear it, so after a
     * failed refresh the next non-refresh call continues from the old list.
     */
    public String cursor;

    public ParkingSpaceViewModel(OrderRepository repository, UserRepository configRepository, PosRemoteRepository2 changeReasonRepository) {
        this.repository = repository;
        this.configRepository = configRepository;
        this.changeReasonRepository = changeReasonRepository;
    }

    //数据
    public final o<ApiResult<ListResponse<ParkingDetail>>> recordsData = new o<>();
    public LiveData<ApiResult<ListResponse<ParkingDetail>>> records = recordsData;

    public final o<ApiResult<String>> addData = new o<>();
    public LiveData<ApiResult<String>> addResult = addData;

    public final o<ApiResult<List<String>>> plateListData = new o<>();
    public LiveData<ApiResult<List<String>>> plateList = plateListData;

    public final o<ApiResult<String>> cancelData = new o<>();
    public LiveData<ApiResult<String>> cancelResult = cancelData;

    public final o<ApiResult<String>> updateData = new o<>();
    public LiveData<ApiResult<String>> updateResult = updateData;

    public final o<ApiResult<Boolean>> highCameraData = new o<>();
    public LiveData<ApiResult<Boolean>> highCamera = highCameraData;

    public final o<ApiResult<List<String>>> historyData = new o<>();
    public LiveData<ApiResult<List<String>>> history = historyData;

    public final o<ApiResult<List<String>>> unknownReasonData = new o<>();
    public LiveData<ApiResult<List<String>>> unknownReason = unknownReasonData;

    public final o<ApiResult<List<String>>> changeReasonData = new o<>();
    public LiveData<ApiResult<List<String>>> changeReason = changeReasonData;

    //查询车位记录

    public void queryRecords(boolean isRefresh, boolean showChecked, Integer type, String plateNo, String parkCode) {

        // showChecked selects the no-verify list, otherwise the verify list. A refresh sends a
        // null cursor, and both lists use a page size of 10.
        b_2 d = (isRefresh ?
                showChecked ? repository.fetchNoVerifyList(type, plateNo, parkCode, null, 10)
                        : repository.fetchVerifyList(type, plateNo, parkCode, null, 10) :
                showChecked ? repository.fetchNoVerifyList(type, plateNo, parkCode, this.cursor, 10)
                        : repository.fetchVerifyList(type, plateNo, parkCode, this.cursor, 10)
        )
                .a(a_2.a())
                .a(result -> {

                    this.cursor = result.getMessage();
                    List<ParkingDetail> items = result.getItems();
                    // An empty message marks the end of the list. A non-empty message becomes the
                    // cursor above.
                    boolean isEnd = result.isMessageEmpty();

                    recordsData.b(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));
                }, throwable -> {
                    recordsData.b(new ApiResult<>(-1, throwable.getMessage()));
                });

        compositeDisposable.c(d);
    }

    // 加载高拍仪进出场车牌变更的控制
    public void loadHighCamera() {
        // The same key is requested here and read back from the returned map, so change both
        // together.
        b_2 d = configRepository.fetchConfig("high_camera_change_plate")
                .a(a_2.a())
                .a(map -> {
                    // Stays false when the key is missing, empty or not "true". Boolean.valueOf
                    // ignores case and does not throw, so "TRUE" gives true and "1" or "yes" give
                    // false.
                    boolean checked = false;

                    String string = map.get("high_camera_change_plate");
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            checked = Boolean.valueOf(string);
                        } catch (Throwable e) {
                            // 解析失败时保持 false
                        }
                    }

                    highCameraData.b(new ApiResult<>(0, "", checked));
                }, throwable -> {
                    highCameraData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 待申报车牌
    public void loadPlates() {
        b_2 d = repository.fetchReasonList()
                .a(a_2.a())
                .a(results -> {
                    plateListData.b(new ApiResult<>(0, "", results));
                }, throwable -> {
                    plateListData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 历史申报车牌
    public void loadHistory() {
        b_2 d = repository.fetchNoVerifyReasonList()
                .a(a_2.a())
                .a(results -> {
                    historyData.b(new ApiResult<>(0, "", results));
                }, throwable -> {
                    historyData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 车位变更原因
    public void loadChangeReasons() {
        b_2 d = changeReasonRepository.fetchOperatorConstantList("changePlaceReason")
                .a(a_2.a())
                .a(list -> {
                    // Keeps only the names, in the order received. An empty list publishes an
                    // empty list, not an error.
                    List<String> strings = new ArrayList<>();
                    for (ReasonItem reasonItem : list) {
                        strings.add(reasonItem.getName());
                    }
                    changeReasonData.b(new ApiResult<>(0, "", strings));
                }, throwable -> {
                    changeReasonData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 车位变更未知原因
    public void loadUnknownReasons() {
        // Same mapping as loadChangeReasons, but for the "changePlaceUnknown" constant list. The
        // two results go to separate fields.
        b_2 d = changeReasonRepository.fetchOperatorConstantList("changePlaceUnknown")
                .a(a_2.a())
                .a(list -> {
                    List<String> strings = new ArrayList<>();
                    for (ReasonItem reasonItem : list) {
                        strings.add(reasonItem.getName());
                    }
                    unknownReasonData.b(new ApiResult<>(0, "", strings));
                }, throwable -> {
                    unknownReasonData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 申报车位
    public void addRecord(String plateNo, String plateColor, String carType, String carportNo, int type, int operateType, String remark) {
        b_2 d = repository.verifyOperation(plateNo, plateColor, carType, carportNo, type, operateType, remark)
                .a(a_2.a())
                .a(() -> {
                    addData.b(new ApiResult<>());
                }, throwable -> {
                    addData.b(new ApiResult<>(-1, throwable.getMessage()));
                });

        compositeDisposable.c(d);

    }

    // 撤销申报
    public void deleteRecord(String plateNo) {
        b_2 d = repository.submitAllVerify(plateNo)
                .a(a_2.a())
                .a(() -> {
                    cancelData.b(new ApiResult<>());
                }, throwable -> {
                    cancelData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    // 移车
    public void updateRecord(String plateNo, String newCarport, String oldBack, String unknowReasons) {
        // Success publishes a no-argument ApiResult to updateResult. Failure publishes code -1
        // with the exception message.
        b_2 d = repository.changeCarportPlace(plateNo, newCarport, oldBack, unknowReasons)
                .a(a_2.a())
                .a(() -> {
                    updateData.b(new ApiResult<>());
                }, throwable -> {
                    updateData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }
}
