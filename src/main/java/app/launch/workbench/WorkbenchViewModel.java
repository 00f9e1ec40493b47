/*
 * Backs the workbench screen. Each load method starts one repository call, moves the result to the
 * Android main thread and publishes it into its own MutableLiveData wrapped in ApiResult. Success
 * writes code 0 with an empty message, and failure writes code -1 with the throwable's message.
 * deleteRecord, removeItem and updateConfig publish nothing and ignore their outcome. Every
 * subscription goes into the inherited compositeDisposable. Parking-item loads also store the
 * distinct operator ids and the item count through workbenchRepository, and they reset both when
 * the session is reported invalid.
 */
package app.launch.workbench;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.network.exception.SessionInvalidException;
import app.network.exception.NoContentException;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.NotificationRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.data.remote.TaskService;
import app.parking.data.OrderImage;
import app.parking.data.ParkingRecord2;
import app.parking.data.AuthToken;
import app.parking.data.ParkingItem;
import app.parking.data.CarportInfo;
import app.parking.data.ParkingSpaceStatus;
import app.parking.data.ReasonItem;
import app.parking.data.ApiResult;
import app.parking.data.ReportItem;
import app.util2.AppStorage;

import app.OrderViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class WorkbenchViewModel extends OrderViewModel {
    /**
     * The constructor fills these fields as follows: posRepository holds the ParkingRepository,
     * configRepository the NotificationRepository, and workbenchRepository the UserRepository
     * passed as shopRepository. deviceRepository holds the PosRemoteRepository2 and fileRepository
     * the FileUploadRepository.
     */
    public final ParkingRepository posRepository;
    public final NotificationRepository configRepository;
    public final UserRepository workbenchRepository;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;

    /**
     * Each XxxMutable here is set only on the main thread. Its public LiveData partner is the same
     * object typed read-only and is captured at construction, so reassigning a Mutable field would
     * leave the partner on the old instance.
     */
    public MutableLiveData<ApiResult<List<ParkingItem>>> itemsMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingItem>>> items = itemsMutable;

    public MutableLiveData<ApiResult<Integer>> pendingCountMutable = new MutableLiveData<>();
    public MutableLiveData<ApiResult<Integer>> totalCountMutable = new MutableLiveData<>();
    public final MutableLiveData<ApiResult<AuthToken>> parkingInfoMutable = new MutableLiveData<>();
    public LiveData<ApiResult<AuthToken>> parkingInfo = parkingInfoMutable;
    public final MutableLiveData<ApiResult<String>> messageMutable = new MutableLiveData<>();
    public LiveData<ApiResult<String>> message = messageMutable;
    public MutableLiveData<ApiResult<Integer>> countMutable = new MutableLiveData<>();
    public LiveData<ApiResult<Integer>> count = countMutable;
    // detail
    public MutableLiveData<ApiResult<ParkingSpaceStatus>> detailMutable = new MutableLiveData<>();
    public LiveData<ApiResult<ParkingSpaceStatus>> detail = detailMutable;
    public MutableLiveData<ApiResult<List<ReportItem>>> listMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReportItem>>> listData = listMutable;
    public MutableLiveData<ApiResult<List<ReasonItem>>> statusListMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> statusList = statusListMutable;

    public MutableLiveData<ApiResult<Boolean>> flagMutable = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> flag = flagMutable;

    public MutableLiveData<ApiResult<List<OrderImage>>> entryListMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<OrderImage>>> entryList = entryListMutable;
    public final MutableLiveData<ApiResult<String>> nameMutable = new MutableLiveData<>();
    public LiveData<ApiResult<String>> name = nameMutable;

    public final MutableLiveData<ApiResult<List<String>>> stringListMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> stringList = stringListMutable;
    public final MutableLiveData<ApiResult<List<String>>> labelListMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> labelList = labelListMutable;
    public final MutableLiveData<ApiResult<Boolean>> autoDismissMutable = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> autoDismiss = autoDismissMutable;
    public final MutableLiveData<ApiResult<Map<String, String>>> mapMutable = new MutableLiveData<>();
    public LiveData<ApiResult<Map<String, String>>> map = mapMutable;

    public final MutableLiveData<ApiResult<String>> clearMutable = new MutableLiveData<>();
    public LiveData<ApiResult<String>> clear = clearMutable;

    public final MutableLiveData<ApiResult<List<ParkingRecord2>>> headerListMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingRecord2>>> headerList = headerListMutable;

    public final MutableLiveData<ApiResult<String>> shopReserveMutable = new MutableLiveData<>();
    public LiveData<ApiResult<String>> shopReserve = shopReserveMutable;

    public WorkbenchViewModel(ParkingRepository parkingRepository, NotificationRepository notificationRepository, TaskService workbenchRepository, UserRepository shopRepository, PosRemoteRepository2 deviceRepository, FileUploadRepository fileRepository, OrderRepository userRepository) {
        // super receives the OrderRepository. loadDetail, loadCount, loadStrings, loadStringList,
        // loadEntries, submitForm and both print requests use the inherited orderRepository field.
        super(userRepository);

        this.posRepository = parkingRepository;
        this.configRepository = notificationRepository;
        this.workbenchRepository = shopRepository;
        this.deviceRepository = deviceRepository;

        this.fileRepository = fileRepository;
    }

    /**
     * forced selects loadParkingSpacesForced over loadParkingSpaces. useServer and filter are
     * passed through unchanged, with null in the middle position.
     */
    public void loadItems(boolean forced, String filter, boolean useServer) {
        Disposable disposable = (forced ?
                posRepository.loadParkingSpacesForced(useServer, null, filter)
                : posRepository.loadParkingSpaces(useServer, null, filter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> {
                            // This runs before setValue, so the stored operator ids and count are
                            // already current when observers of items react.
                            this.cacheItemIds(it);
                            itemsMutable.setValue(new ApiResult<>(0, "", it));
                        }
                        , it -> {
                            if (it instanceof SessionInvalidException) {
                                // A SessionInvalidException resets the stored operator ids to an
                                // empty string and the count to 0 before the failure is published.
                                workbenchRepository.setOperator("", 0);
                            }
                            // Failure results here carry null data explicitly.
                            itemsMutable.setValue(new ApiResult<>(-1, it.getMessage(), null));
                        }
                );
        compositeDisposable.add(disposable);
    }

    public void checkUpdate() {
        Disposable disposable = deviceRepository.checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> parkingInfoMutable.setValue(new ApiResult<>(0, "", it)),
                        it -> parkingInfoMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadDetail(String id) {
        // Checks one parking space by id, passing an empty string as the second argument.
        Disposable disposable = orderRepository.checkParkingSpace(id, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> detailMutable.setValue(new ApiResult<>(0, "", it)),
                        it -> {
                            // NoContentException is not published as a failure. Observers get an
                            // ApiResult from the no-argument constructor instead of code -1, which
                            // lets them tell an empty space from an error.
                            if (it instanceof NoContentException) {
                                detailMutable.setValue(new ApiResult<>());
                                return;
                            }
                            detailMutable.setValue(new ApiResult<>(-1, it.getMessage()));
                        }
                );
        compositeDisposable.add(disposable);
    }

    // Stores the distinct operator ids, joined by commas, together with the item count
    public final void cacheItemIds(List<ParkingItem> data) {
        // count includes every item, duplicates too, while the set keeps each operator id once.
        // For ids a, b, a the count is 3 and the set holds a and b.
        int count = 0;
        Set<String> set = new HashSet<>();
        for (ParkingItem item : data) {
            set.add(item.getOperatorId());
            ++count;
        }
        StringBuffer sb = new StringBuffer();
        // HashSet iteration order is unspecified, so the joined text may be a,b or b,a. A null id
        // is kept in the set and appended as the text null.
        for (String id : set) {
            sb.append(id).append(",");
        }
        // Drops the trailing comma. For an empty list sb stays empty, so the stored value is an
        // empty string with count 0.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        workbenchRepository.setOperator(sb.toString(), count);
    }

    /**
     * Sends insertRecord for the id and ignores the outcome. The empty error consumer keeps a
     * failure from reaching RxJava's global error handler.
     */
    public void deleteRecord(String id) {
        Disposable disposable = posRepository.insertRecord(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                        },
                        it -> {
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Returns the repository's LiveData directly, with no ApiResult wrapping and no subscription
     * made here.
     */
    public LiveData<CarportInfo> getSystemInfo() {
        return workbenchRepository.getUserProfileLiveData();
    }

    public void loadCount() {
        // Only the getValue part of the response is published on count.
        Disposable disposable = orderRepository.fetchUnverifiedCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> countMutable.setValue(new ApiResult<>(0, "", it.getValue())),
                        it -> countMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadList() {
        // Popup notices are published on listData as ReportItem entries.
        Disposable disposable = configRepository.fetchPopupNotices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> listMutable.setValue(new ApiResult<>(0, "", it)),
                        it -> listMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void removeItem(String id) {
        // Marks the notice read; the result is ignored and no LiveData changes.
        Disposable disposable = configRepository.markNoticeRead(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                        },
                        it -> {
                        }
                );
        compositeDisposable.add(disposable);
    }

    // string list
    public void loadStrings() {
        // The no-verify reason list goes to labelList, not stringList; stringList is filled by
        // loadStringList.
        Disposable disposable = orderRepository.fetchNoVerifyReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> labelListMutable.setValue(new ApiResult<>(0, "", it)),
                        it -> labelListMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadTopConfig() {
        Disposable disposable = deviceRepository.fetchWorkTabConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> mapMutable.setValue(new ApiResult<>(0, "", it.getPosMainTopConfig()))
                        , it -> mapMutable.setValue(new ApiResult<>(-1, it.getMessage(), null)));
        compositeDisposable.add(disposable);
    }

    public void downloadFile(String url) {
        Disposable disposable = fileRepository.downloadFile(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> messageMutable.setValue(new ApiResult<>(0, "", it.getAbsolutePath()))
                        , it -> messageMutable.setValue(new ApiResult<>(-1, it.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadDeviceType() {
        // Requests the constant list under the key deviceType and publishes the items on
        // statusList.
        Disposable disposable = deviceRepository.fetchConstantList("deviceType")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> statusListMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> statusListMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadFlag() {
        // The Boolean from verifyTime is published unchanged on flag.
        Disposable disposable = deviceRepository.verifyTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> flagMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> flagMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadStringList() {
        // The reason list from fetchReasonList is published on stringList.
        Disposable disposable = orderRepository.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> stringListMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> stringListMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void clearCache() {
        // This is the only method that sets its own subscribeOn. It runs
        // AppStorage.createDirectories on the io scheduler, then returns to the main thread.
        // Success publishes a no-argument ApiResult with no data on clear.
        Disposable disposable = io.reactivex.Completable
                .fromAction(AppStorage::createDirectories)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> clearMutable.setValue(new ApiResult<>())
                        , it -> clearMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadShopReserve() {
        Disposable disposable = workbenchRepository.fetchPosConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> shopReserveMutable.setValue(new ApiResult<>(0, "", it.get("shopReserve")))
                        , it -> shopReserveMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadEntries(String jobId) {
        // Images of the given job's order are published on entryList.
        Disposable disposable = orderRepository.fetchOrderImages(jobId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> entryListMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> entryListMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadHeaders() {
        // Berth group records are published on headerList.
        Disposable disposable = workbenchRepository.fetchBerthGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> headerListMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> headerListMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void updateConfig(String key) {
        // Marks the notice unread; the outcome is ignored and nothing is published.
        Disposable disposable = configRepository.markNoticeUnread(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                        },
                        it -> {
                        }
                );
        compositeDisposable.add(disposable);
    }

    public void submitForm(String jobId, String attributeGroup, String param1, String param2, int srcLatitude, int srcLongitude, String address) {
        // Latitude and longitude are passed as ints exactly as given. Success publishes a
        // no-argument ApiResult on name, and failure publishes code -1.
        Disposable disposable = orderRepository.verifyOperation(jobId, attributeGroup, param1, param2, srcLatitude, srcLongitude, address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> nameMutable.setValue(new ApiResult<>())
                        , it -> nameMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadAutoDismiss() {
        Disposable disposable = workbenchRepository.fetchConfig("pos_loading_auto_dismiss")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> {
                            // Defaults to false, so a missing or empty value still yields success
                            // with false.
                            boolean result = false;
                            String value = it.get("pos_loading_auto_dismiss");
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    // Boolean.valueOf returns true only for the text true in any
                                    // letter case and does not throw. For example, TRUE gives
                                    // true, while yes or 1 give false.
                                    result = Boolean.valueOf(value);
                                } catch (Throwable ignored) {
                                }
                            }
                            // Published with code 0 whatever the stored value was.
                            autoDismissMutable.setValue(new ApiResult<>(0, "", result));
                        }
                        , it -> autoDismissMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    /**
     * printSingle carries a String per request, and printAll carries the list of
     * InvoiceTextResponse items.
     */
    public final MutableLiveData<ApiResult<String>> printSingleMutable = new MutableLiveData<>();
    public LiveData<ApiResult<String>> printSingle = printSingleMutable;
    public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> printAllMutable = new MutableLiveData<>();
    public LiveData<ApiResult<List<InvoiceTextResponse>>> printAll = printAllMutable;

    /**
     * Receipt of the space's current order, downloaded as an image; its path goes to printSingle.
     */
    public void requestPrintCurrent(String orderId, String orderNo, int pageSize, Integer orderType, String itemId, String carNumber) {
        // pageSize comes before orderType here, matching this method's own parameter order.
        Disposable disposable = orderRepository.downloadOrderInvoice(orderId, orderNo, pageSize, orderType, itemId, carNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> printSingleMutable.setValue(new ApiResult<>(0, "", it)),
                        it -> printSingleMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Receipt text of every order of the plate or order number, for printAll.
     */
    public void requestPrintAll(String orderNo, Integer orderType, int pageSize, String itemId, String carNumber) {
        // This method takes orderType before pageSize but passes them as pageSize, orderType. The
        // first and last arguments are null.
        Disposable disposable = orderRepository.fetchInvoiceText(null, orderNo, pageSize, orderType, itemId, carNumber, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> printAllMutable.setValue(new ApiResult<>(0, "", it)),
                        it -> printAllMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.add(disposable);
    }
}
