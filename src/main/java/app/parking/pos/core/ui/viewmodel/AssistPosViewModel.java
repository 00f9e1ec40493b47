/*
 * Loads data for the assist POS screen and posts each result to its own LiveData as an ApiResult.
 * The outcome is code 0 with empty text and the data on success, or -1 with the error message on
 * failure. Parking spaces, device types and shift records come from the stored repositories. Space
 * checks, employee photos, reasons, shift submission, receipts and print status go through
 * sessionManager, which the constructor hands to super. Every method observes on the Android main
 * thread so setValue runs there, and adds its subscription to compositeDisposable. A successful
 * parking-space load also records the distinct space ids and the space count through
 * shiftManager.setOperator.
 */
package app.parking.pos.core.ui.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;
import net.valvoro.parking.pos.network.model.responses.ShiftRecordResponse;

public class AssistPosViewModel extends BaseViewModel {

    /**
     * Source of the parking-space list and of the notice dismissal call.
     */
    public final ParkingRepository shopRepository;
    /**
     * Receives the space ids and count through setOperator; also serves shift records and the POS
     * config.
     */
    public final UserRepository shiftManager;
    /**
     * Serves server constant lists; only the "deviceType" list is read here.
     */
    public final PosRemoteRepository2 deviceRepository;


    /**
     * Each MutableLiveData that has a LiveData partner is exposed through that partner, which is
     * the same object under a read-only type, so observers see every setValue made on it.
     */
    public MutableLiveData<ApiResult<List<ParkingItem>>> shiftListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingItem>>> shiftListLiveData = shiftListData;
    /**
     * Nothing in this class sets deviceCountData, totalCountData, shiftDetailData, messageData,
     * statusCodeData, shiftSummaryData or successData.
     */
    public MutableLiveData<ApiResult<Integer>> deviceCountData = new MutableLiveData<>();
    public MutableLiveData<ApiResult<Integer>> totalCountData = new MutableLiveData<>();

    public final MutableLiveData<ApiResult<AuthToken>> shiftDetailData = new MutableLiveData<>();
    public final MutableLiveData<ApiResult<String>> messageData = new MutableLiveData<>();
    public MutableLiveData<ApiResult<Integer>> statusCodeData = new MutableLiveData<>();

    public MutableLiveData<ApiResult<ParkingSpaceStatus>> shopInfoData = new MutableLiveData<>();
    public LiveData<ApiResult<ParkingSpaceStatus>> shopInfoLiveData = shopInfoData;
    public MutableLiveData<ApiResult<List<ReportItem>>> shiftSummaryData = new MutableLiveData<>();
    public MutableLiveData<ApiResult<List<ReasonItem>>> recordData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> recordLiveData = recordData;
    public MutableLiveData<ApiResult<Boolean>> successData = new MutableLiveData<>();


    public MutableLiveData<ApiResult<List<OrderImage>>> employeeListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<OrderImage>>> employeeListLiveData = employeeListData;
    public final MutableLiveData<ApiResult<String>> tokenData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> tokenLiveData = tokenData;
    public final MutableLiveData<ApiResult<List<String>>> stringListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> stringListLiveData = stringListData;
    public final MutableLiveData<ApiResult<List<String>>> reasonListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> reasonListLiveData = reasonListData;
    public final MutableLiveData<ApiResult<List<ShiftRecordResponse>>> shiftRecordData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ShiftRecordResponse>>> shiftRecordLiveData = shiftRecordData;
    public final MutableLiveData<ApiResult<String>> reserveData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> reserveLiveData = reserveData;


    /**
     * Only three of the repositories are kept as fields; sessionManager goes to the superclass
     * constructor and is reached from there.
     */
    public AssistPosViewModel(ParkingRepository shopRepository, NotificationRepository configRepository, TaskService reportRepository, UserRepository shiftManager, PosRemoteRepository2 deviceRepository, FileUploadRepository fileRepository, OrderRepository sessionManager) {
        super(sessionManager);
        this.shopRepository = shopRepository;
        this.shiftManager = shiftManager;
        this.deviceRepository = deviceRepository;
    }

    public void loadShopRecords(boolean useCache, boolean needVehicleStatus, String keyword, String date) {
        // useCache picks loadParkingSpaces, while false picks loadParkingSpacesForced; both get
        // the same vehicle-status flag, keyword and date.
        Disposable disposable = (useCache
                ? shopRepository.loadParkingSpaces(needVehicleStatus,
                    keyword,
                    date)
                : shopRepository.loadParkingSpacesForced(needVehicleStatus,
                    keyword,
                    date))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // The ids are stored before the list is posted, so an observer reacting to the
                    // list already finds the new id string and count.
                    saveUniqueIds(list);
                    shiftListData.setValue(new ApiResult(0, "", list));
                },
                error -> {
                    // An empty result clears the stored ids and count to "" and 0, which
                    // saveUniqueIds itself would write for an empty list. The screen still gets
                    // the -1 result with the exception's message.
                    if (error instanceof RecordsEmptyException) {
                        shiftManager.setOperator("", 0);
                    }
                    shiftListData.setValue(new ApiResult(-1, error.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }

    public void loadDeviceTypes() {
        // Items arrive as ReasonItem, whose id is the device code that spaces and orders carry and
        // whose code is the device kind.
        Disposable disposable = deviceRepository.fetchConstantList("deviceType")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> recordData.setValue(new ApiResult<>(0, "", item))
                        , error -> recordData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadRecords(String idCard) {
        // The second argument is always the empty string here; only idCard varies.
        Disposable disposable = sessionManager.checkParkingSpace(idCard, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> shopInfoData.setValue(new ApiResult<>(0, "", item)),
                        error -> {
                            // A missing record is not shown as an error: the screen gets an
                            // ApiResult built with no arguments, and the return skips the -1 post
                            // below.
                            if (error instanceof RecordNotFoundException) {
                                shopInfoData.setValue(new ApiResult<>());
                                return;
                            }
                            shopInfoData.setValue(new ApiResult<>(-1, error.getMessage()));
                        });
        compositeDisposable.add(disposable);
    }

    public void dismissNotice(String status) {
        // Fire-and-forget: both handlers are empty, so neither success nor failure reaches any
        // LiveData.
        Disposable disposable = shopRepository.insertRecord(status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                });
        compositeDisposable.add(disposable);
    }

    public void loadShiftRecords() {
        Disposable disposable = shiftManager.fetchShiftRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> shiftRecordData.setValue(new ApiResult<>(0, "", item)),
                        error -> shiftRecordData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    // Stores the distinct ids as a comma-separated string together with the item count
    public final void saveUniqueIds(List<ParkingItem> list) {
        // totalCount counts every item, duplicates included, while uniqueIds drops repeats. For
        // items with ids A, B, A the count is 3 and the text is "A,B" or "B,A".
        int totalCount = 0;
        Set<String> uniqueIds = new HashSet<>();
        for (ParkingItem item : list) {
            uniqueIds.add(item.getId());
            totalCount++;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // HashSet iteration order is not fixed, so the order of ids in the string can differ
        // between runs for the same list.
        for (String uniqueId : uniqueIds) {
            stringBuffer.append(uniqueId);
            stringBuffer.append(",");
        }
        // The guard covers an empty list, where there is no trailing comma to delete; otherwise
        // only the last comma goes.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        String value = stringBuffer.toString();
        shiftManager.setOperator(value, totalCount);
    }

    public void loadPosConfig() {
        Disposable disposable = shiftManager.fetchPosConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> reserveData.setValue(new ApiResult(0, "", map.get("shopReserve"))),
                        error -> reserveData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadEmployees(String shopId) {
        // Despite the name, the list is of OrderImage items fetched for shopId.
        Disposable disposable = sessionManager.fetchOrderImages(shopId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> employeeListData.setValue(new ApiResult(0, "", list)),
                        error -> employeeListData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void submitShift(String reason, String photoUrl, String workerId, String partnerId, int shopReserve, int status, String remark) {
        // Success posts an ApiResult built with no arguments; the screen gets no returned data,
        // only the fact that the call completed.
        Disposable disposable = sessionManager.verifyOperation(reason, photoUrl, workerId, partnerId, shopReserve, status, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> tokenData.setValue(new ApiResult()),
                        error -> tokenData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadErrorReasons() {
        // Reasons for the error report, kept apart from the no-verify reasons that
        // loadUnfixReasons posts to reasonListData.
        Disposable disposable = sessionManager.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> stringListData.setValue(new ApiResult(0, "", list)),
                        error -> stringListData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadUnfixReasons() {
        Disposable disposable = sessionManager.fetchNoVerifyReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> reasonListData.setValue(new ApiResult(0, "", list)),
                        error -> reasonListData.setValue(new ApiResult(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public final MutableLiveData<ApiResult<String>> printTextData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> printTextLiveData = printTextData;
    public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> printInvoiceData = new MutableLiveData<>();
    public LiveData<ApiResult<List<InvoiceTextResponse>>> printInvoiceLiveData = printInvoiceData;
    public final MutableLiveData<ApiResult<Object>> statusUpdateData = new MutableLiveData<>();
    public LiveData<ApiResult<Object>> statusUpdateLiveData = statusUpdateData;

    /**
     * Receipt of the space's current order, downloaded as an image; its path goes to
     * printTextLiveData.
     */
    public void loadCurrentOrderRecords(String orderId, String orderNo, int pageSize, Integer orderCategory, String spaceId, String plateNo) {
        // The arguments go on in the same order they arrive: order id, order number, page size,
        // category, space id and plate.
        Disposable disposable = sessionManager.downloadOrderInvoice(orderId, orderNo, pageSize, orderCategory, spaceId, plateNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> printTextData.setValue(new ApiResult<>(0, "", path)),
                        error -> printTextData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Receipt text of every order of the plate or order number, for printInvoiceLiveData.
     */
    public void loadAllOrderRecords(String orderNo, Integer orderCategory, int pageSize, String spaceId, String plateNo) {
        // The order id and the last argument are passed as null. This method takes orderCategory
        // before pageSize, but the repository call gets pageSize first.
        Disposable disposable = sessionManager.fetchInvoiceText(null, orderNo, pageSize, orderCategory, spaceId, plateNo, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> printInvoiceData.setValue(new ApiResult<>(0, "", list)),
                        error -> printInvoiceData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Called by the screen once an order's receipt has printed: marks it printed on the server.
     */
    public void onPrinted(String orderNo) {
        // The outcome lands on statusUpdateLiveData: an argument-less ApiResult on success, or -1
        // with the message on failure.
        Disposable disposable = sessionManager.printOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> statusUpdateData.setValue(new ApiResult<>()),
                        error -> statusUpdateData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }
}
