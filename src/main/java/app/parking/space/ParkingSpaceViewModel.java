/*
 * Backs a parking-space screen: it pages through space records, loads plate, history and reason
 * lists and a config flag, and submits declare, cancel and move operations. Each public method
 * subscribes to one repository call, switches to the main thread, and posts either a success
 * ApiResult or code -1 with the error message into its own MutableLiveData. The paired LiveData
 * field is a read-only alias of that same object. The cursor field is the only state shared
 * between calls, and it links successive queryRecords pages.
 */
package app.parking.space;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

public class ParkingSpaceViewModel extends BaseViewModel {

    public final OrderRepository repository;
    public final UserRepository configRepository;
    public final PosRemoteRepository2 changeReasonRepository;

    /**
     * Paging token for queryRecords: it is taken from the message of the last successful page and
     * sent back to fetch the next one. A refresh ignores it.
     */
    public String cursor;

    public ParkingSpaceViewModel(OrderRepository repository, UserRepository configRepository, PosRemoteRepository2 changeReasonRepository) {
        this.repository = repository;
        this.configRepository = configRepository;
        this.changeReasonRepository = changeReasonRepository;
    }

    //数据
    public final MutableLiveData<ApiResult<ListResponse<ParkingDetail>>> recordsData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingDetail>>> records = recordsData;

    public final MutableLiveData<ApiResult<String>> addData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> submitResult = addData;

    public final MutableLiveData<ApiResult<List<String>>> plateListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> plateList = plateListData;

    public final MutableLiveData<ApiResult<String>> cancelData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> cancelResult = cancelData;

    public final MutableLiveData<ApiResult<String>> updateData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> updateResult = updateData;

    public final MutableLiveData<ApiResult<Boolean>> highCameraData = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> highCamera = highCameraData;

    public final MutableLiveData<ApiResult<List<String>>> historyData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> history = historyData;

    public final MutableLiveData<ApiResult<List<String>>> unknownReasonData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> unknownReason = unknownReasonData;

    public final MutableLiveData<ApiResult<List<String>>> changeReasonData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> changeReason = changeReasonData;

    //查询车位记录

    public void queryRecords(boolean isRefresh, boolean showChecked, Integer type, String plateNo, String parkCode) {

        // The four branches pick the list by showChecked (the no-verify list when true, the
        // manual-verify list otherwise) and the start point by isRefresh (a null cursor for the
        // first page, the stored cursor otherwise). Every branch requests 10 items.
        Disposable d = (isRefresh ?
                showChecked ? repository.fetchNoVerifyList(type, plateNo, parkCode, null, 10)
                        : repository.fetchManualVerifyList(type, plateNo, parkCode, null, 10) :
                showChecked ? repository.fetchNoVerifyList(type, plateNo, parkCode, this.cursor, 10)
                        : repository.fetchManualVerifyList(type, plateNo, parkCode, this.cursor, 10)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // The response message serves as the next-page cursor, so the following
                    // non-refresh call continues from here.
                    this.cursor = result.getMessage();
                    List<ParkingDetail> items = result.getItems();
                    // isMessageEmpty decides whether this was the last page, and ListResponse
                    // carries that flag alongside the items.
                    boolean isEnd = result.isMessageEmpty();

                    // setValue works here only because observeOn moved delivery to the Android
                    // main thread; LiveData.setValue throws when called from a background thread.
                    recordsData.setValue(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));
                }, throwable -> {
                    // A failure leaves cursor untouched, so repeating a load-more call asks for
                    // the same page again.
                    recordsData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });

        // The subscription is added to the inherited compositeDisposable, which tracks it with the
        // view model's other subscriptions.
        compositeDisposable.add(d);
    }

    // 加载高拍仪进出场车牌变更的控制
    public void loadHighCamera() {
        // Reads a single config key and turns it into the flag. The same key is used both for the
        // request and for the lookup in the returned map.
        Disposable d = configRepository.fetchConfig("high_camera_change_plate")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // Defaults to false, which is what gets posted when the key is absent or its
                    // value is empty.
                    boolean checked = false;

                    String string = map.get("high_camera_change_plate");
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            // Boolean.valueOf yields true only for "true" in any letter case, so
                            // "TRUE" gives true while "1" or "yes" give false.
                            checked = Boolean.valueOf(string);
                        } catch (Throwable e) {
                            // 解析失败时保持 false
                        }
                    }

                    highCameraData.setValue(new ApiResult<>(0, "", checked));
                }, throwable -> {
                    // A failed request posts code -1 rather than a false flag, so observers can
                    // tell a request error from a disabled setting.
                    highCameraData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 待申报车牌
    public void loadPlates() {
        Disposable d = repository.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    plateListData.setValue(new ApiResult<>(0, "", results));
                }, throwable -> {
                    plateListData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 历史申报车牌
    public void loadHistory() {
        Disposable d = repository.fetchNoVerifyReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    historyData.setValue(new ApiResult<>(0, "", results));
                }, throwable -> {
                    historyData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 车位变更原因
    public void loadChangeReasons() {
        // Fetches the operator constants under changePlaceReason and keeps only each item's name,
        // in the order received. An empty list posts an empty success list.
        Disposable d = changeReasonRepository.fetchOperatorConstantList("changePlaceReason")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<String> strings = new ArrayList<>();
                    for (ReasonItem reasonItem : list) {
                        strings.add(reasonItem.getName());
                    }
                    changeReasonData.setValue(new ApiResult<>(0, "", strings));
                }, throwable -> {
                    changeReasonData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 车位变更未知原因
    public void loadUnknownReasons() {
        // Uses the same name extraction as loadChangeReasons but for the changePlaceUnknown
        // constants. The result is posted to the separate unknownReasonData, so the two lists
        // never overwrite each other.
        Disposable d = changeReasonRepository.fetchOperatorConstantList("changePlaceUnknown")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<String> strings = new ArrayList<>();
                    for (ReasonItem reasonItem : list) {
                        strings.add(reasonItem.getName());
                    }
                    unknownReasonData.setValue(new ApiResult<>(0, "", strings));
                }, throwable -> {
                    unknownReasonData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 申报车位
    public void addRecord(String plateNo, String plateColor, String carType, String carportNo, int type, int operateType, String remark) {
        // Forwards all seven arguments to verifyOperation unchanged. Success posts a no-argument
        // ApiResult to addData, which observers read through submitResult.
        Disposable d = repository.verifyOperation(plateNo, plateColor, carType, carportNo, type, operateType, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    addData.setValue(new ApiResult<>());
                }, throwable -> {
                    addData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });

        compositeDisposable.add(d);

    }

    // 撤销申报
    public void verifyAll(String plateNo) {
        // Sends plateNo to submitAllVerify and reports the outcome through cancelData and its
        // alias cancelResult.
        Disposable d = repository.submitAllVerify(plateNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    cancelData.setValue(new ApiResult<>());
                }, throwable -> {
                    cancelData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    // 移车
    public void updateRecord(String plateNo, String newCarport, String oldBack, String unknowReasons) {
        // Calls changeCarportPlace with the new carport, oldBack and the unknown-reason text, and
        // reports the outcome through updateData and its alias updateResult.
        Disposable d = repository.changeCarportPlace(plateNo, newCarport, oldBack, unknowReasons)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    updateData.setValue(new ApiResult<>());
                }, throwable -> {
                    updateData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }
}
