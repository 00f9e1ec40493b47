package app.viewmodel.shift;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.BaseViewModel;
import app.network.exception.RecordsEmptyException;
import app.network.exception.RecordNotFoundException;
import app.data.remote.FileUploadRepository;
import app.data.remote.NotificationRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.TaskService;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.AuthToken;
import app.parking.data.OrderImage;
import app.parking.data.ParkingItem;
import app.parking.data.ParkingSpaceStatus;
import app.parking.data.ReasonItem;
import app.parking.data.ReportItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.valvoro.parking.pos.network.model.responses.ShiftRecordResponse;

/**
 * Shift screen state. Every loader reports through an ApiResult: code 0 with the data on success,
 * -1 with the error's message on failure, unless a method says otherwise.
 */
public class ShiftViewModel extends BaseViewModel {

    public final ParkingRepository shopRepository;
    public final UserRepository shiftManager;
    public final PosRemoteRepository2 deviceRepository;


    public o<ApiResult<List<ParkingItem>>> shiftListData = new o<>();
    /**
     * Same object as shiftListData, typed as LiveData for observers. The other *LiveData fields
     * here pair with their holders the same way.
     */
    public LiveData<ApiResult<List<ParkingItem>>> shiftListLiveData = shiftListData;
    public o<ApiResult<Integer>> deviceCountData = new o<>();
    public o<ApiResult<Integer>> totalCountData = new o<>();

    public final o<ApiResult<AuthToken>> shiftDetailData = new o<>();
    public final o<ApiResult<String>> messageData = new o<>();
    public o<ApiResult<Integer>> statusCodeData = new o<>();

    public o<ApiResult<ParkingSpaceStatus>> shopInfoData = new o<>();
    public LiveData<ApiResult<ParkingSpaceStatus>> shopInfoLiveData = shopInfoData;
    public o<ApiResult<List<ReportItem>>> shiftSummaryData = new o<>();
    public o<ApiResult<List<ReasonItem>>> recordData = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> recordLiveData = recordData;
    public o<ApiResult<Boolean>> successData = new o<>();


    public o<ApiResult<List<OrderImage>>> employeeListData = new o<>();
    public LiveData<ApiResult<List<OrderImage>>> employeeListLiveData = employeeListData;
    public final o<ApiResult<String>> tokenData = new o<>();
    public LiveData<ApiResult<String>> tokenLiveData = tokenData;
    public final o<ApiResult<List<String>>> stringListData = new o<>();
    public LiveData<ApiResult<List<String>>> stringListLiveData = stringListData;
    public final o<ApiResult<List<String>>> reasonListData = new o<>();
    public LiveData<ApiResult<List<String>>> reasonListLiveData = reasonListData;
    public final o<ApiResult<List<ShiftRecordResponse>>> shiftRecordData = new o<>();
    public LiveData<ApiResult<List<ShiftRecordResponse>>> shiftRecordLiveData = shiftRecordData;
    public final o<ApiResult<String>> reserveData = new o<>();
    public LiveData<ApiResult<String>> reserveLiveData = reserveData;


    /**
     * The shift manager and the device and shop repositories are kept here; sessionManager goes to
     * the base class, and the methods below use it from there.
     */
    public ShiftViewModel(ParkingRepository shopRepository, NotificationRepository configRepository, TaskService reportRepository, UserRepository shiftManager, PosRemoteRepository2 deviceRepository, FileUploadRepository fileRepository, OrderRepository sessionManager) {
        super(sessionManager);
        this.shopRepository = shopRepository;
        this.shiftManager = shiftManager;
        this.deviceRepository = deviceRepository;
    }

    /**
     * useCache picks the cached or the fresh repository query; both get the same arguments and the
     * same handlers.
     */
    public void loadShopRecords(boolean useCache, boolean needVehicleStatus, String keyword, String date) {
        b_2 disposable = (useCache
                ? shopRepository.getCachedParkingItems(needVehicleStatus,
                    keyword,
                    date)
                : shopRepository.getParkingItems(needVehicleStatus,
                    keyword,
                    date))
                .a(a_2.a()).a(list -> {
                    // Ids are saved before the list is published, so anything reacting to the new
                    // list already sees matching saved ids.
                    saveUniqueIds(list);
                    shiftListData.b(new ApiResult(0, "", list));
                },
                error -> {
                    // An empty result overwrites the saved ids with "" and count 0, so ids from an
                    // earlier load don't outlive it. Other errors leave the saved ids as they
                    // were.
                    if (error instanceof RecordsEmptyException) {
                        shiftManager.saveIds("", 0);
                    }
                    shiftListData.b(new ApiResult(-1, error.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }

    public void loadDeviceTypes() {
        b_2 disposable = deviceRepository.getDictItems("deviceType")
                .a(a_2.a())
                .a(item -> recordData.b(new ApiResult<>(0, "", item))
                        , error -> recordData.b(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadRecords(String idCard) {
        b_2 disposable = sessionManager.getParkingSpaceStatus(idCard, "")
                .a(a_2.a())
                .a(item -> shopInfoData.b(new ApiResult<>(0, "", item)),
                        error -> {
                            // A missing record publishes an ApiResult built with no arguments
                            // instead of a -1 error. The return keeps the error result from
                            // following it.
                            if (error instanceof RecordNotFoundException) {
                                shopInfoData.b(new ApiResult<>());
                                return;
                            }
                            shopInfoData.b(new ApiResult<>(-1, error.getMessage()));
                        });
        compositeDisposable.c(disposable);
    }

    /**
     * Neither completion nor failure reaches any holder, so callers get no feedback from this
     * call.
     */
    public void dismissNotice(String status) {
        b_2 disposable = shopRepository.dismissNotice(status)
                .a(a_2.a())
                .a(() -> {
                }, error -> {
                });
        compositeDisposable.c(disposable);
    }

    public void loadShiftRecords() {
        b_2 disposable = shiftManager.getShiftRecords()
                .a(a_2.a())
                .a(item -> shiftRecordData.b(new ApiResult<>(0, "", item)),
                        error -> shiftRecordData.b(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    // Stores the distinct ids as a comma-separated string together with the item count
    public final void saveUniqueIds(List<ParkingItem> list) {
        int totalCount = 0;
        Set<String> uniqueIds = new HashSet<>();
        for (ParkingItem item : list) {
            uniqueIds.add(item.getId());
            totalCount++;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String uniqueId : uniqueIds) {
            stringBuffer.append(uniqueId);
            stringBuffer.append(",");
        }
        // Drops the trailing comma. The length check keeps an empty buffer from failing.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        String value = stringBuffer.toString();
        shiftManager.saveIds(value, totalCount);
    }

    /**
     * Only the "shopReserve" entry of the config is published; other entries are dropped.
     */
    public void loadShopReserve() {
        b_2 disposable = shiftManager.getShopConfig()
                .a(a_2.a())
                .a(map -> reserveData.b(new ApiResult(0, "", map.get("shopReserve"))),
                        error -> reserveData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadEmployees(String shopId) {
        b_2 disposable = sessionManager.getOrderImages(shopId)
                .a(a_2.a())
                .a(list -> employeeListData.b(new ApiResult(0, "", list)),
                        error -> employeeListData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    /**
     * Success publishes an ApiResult built with no arguments, not the (0, "", data) form the
     * loaders use.
     */
    public void submitShift(String reason, String photoUrl, String workerId, String partnerId, int shopReserve, int status, String remark) {
        b_2 disposable = sessionManager.submitShift(reason, photoUrl, workerId, partnerId, shopReserve, status, remark)
                .a(a_2.a())
                .a(() -> tokenData.b(new ApiResult()),
                        error -> tokenData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadReasons() {
        // Results go to stringListData, observed through stringListLiveData.
        b_2 disposable = sessionManager.getReasons()
                .a(a_2.a())
                .a(list -> stringListData.b(new ApiResult(0, "", list)),
                        error -> stringListData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadStringList() {
        // Results go to reasonListData, observed through reasonListLiveData.
        b_2 disposable = sessionManager.getStringList()
                .a(a_2.a())
                .a(list -> reasonListData.b(new ApiResult(0, "", list)),
                        error -> reasonListData.b(new ApiResult(-1, error.getMessage())));
        compositeDisposable.c(disposable);
    }
}
