package app.launch.workbench;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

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

/**
 * Each load call publishes into its holder an ApiResult with code 0, an empty message and the data
 * on success, or code -1 with the throwable's message on failure. Every subscription is handed to
 * the inherited compositeDisposable.
 */
public class WorkbenchViewModel extends OrderViewModel {
    public final ParkingRepository posRepository;
    public final NotificationRepository configRepository;
    public final UserRepository workbenchRepository;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;

    public o<ApiResult<List<ParkingItem>>> itemsMutable = new o<>();
    public LiveData<ApiResult<List<ParkingItem>>> items = itemsMutable;

    public o<ApiResult<Integer>> pendingCountMutable = new o<>();
    public o<ApiResult<Integer>> totalCountMutable = new o<>();
    public final o<ApiResult<AuthToken>> parkingInfoMutable = new o<>();
    public LiveData<ApiResult<AuthToken>> parkingInfo = parkingInfoMutable;
    public final o<ApiResult<String>> messageMutable = new o<>();
    public LiveData<ApiResult<String>> message = messageMutable;
    public o<ApiResult<Integer>> countMutable = new o<>();
    public LiveData<ApiResult<Integer>> count = countMutable;
    // detail
    public o<ApiResult<ParkingSpaceStatus>> detailMutable = new o<>();
    public LiveData<ApiResult<ParkingSpaceStatus>> detail = detailMutable;
    public o<ApiResult<List<ReportItem>>> listMutable = new o<>();
    public LiveData<ApiResult<List<ReportItem>>> listData = listMutable;
    public o<ApiResult<List<ReasonItem>>> statusListMutable = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> statusList = statusListMutable;

    public o<ApiResult<Boolean>> flagMutable = new o<>();
    public LiveData<ApiResult<Boolean>> flag = flagMutable;

    public o<ApiResult<List<OrderImage>>> entryListMutable = new o<>();
    public LiveData<ApiResult<List<OrderImage>>> entryList = entryListMutable;
    public final o<ApiResult<String>> nameMutable = new o<>();
    public LiveData<ApiResult<String>> name = nameMutable;

    public final o<ApiResult<List<String>>> stringListMutable = new o<>();
    public LiveData<ApiResult<List<String>>> stringList = stringListMutable;
    public final o<ApiResult<List<String>>> labelListMutable = new o<>();
    public LiveData<ApiResult<List<String>>> labelList = labelListMutable;
    public final o<ApiResult<Boolean>> autoDismissMutable = new o<>();
    public LiveData<ApiResult<Boolean>> autoDismiss = autoDismissMutable;
    public final o<ApiResult<Map<String, String>>> mapMutable = new o<>();
    public LiveData<ApiResult<Map<String, String>>> map = mapMutable;

    public final o<ApiResult<String>> clearMutable = new o<>();
    public LiveData<ApiResult<String>> clear = clearMutable;

    public final o<ApiResult<List<ParkingRecord2>>> headerListMutable = new o<>();
    public LiveData<ApiResult<List<ParkingRecord2>>> headerList = headerListMutable;

    public final o<ApiResult<String>> shopReserveMutable = new o<>();
    public LiveData<ApiResult<String>> shopReserve = shopReserveMutable;

    /**
     * The factory passes its fields in exactly this order. Note that the workbenchRepository field
     * receives the shopRepository argument, not the parameter named workbenchRepository.
     */
    public WorkbenchViewModel(ParkingRepository parkingRepository, NotificationRepository notificationRepository, TaskService workbenchRepository, UserRepository shopRepository, PosRemoteRepository2 deviceRepository, FileUploadRepository fileRepository, OrderRepository userRepository) {
        super(userRepository);

        this.posRepository = parkingRepository;
        this.configRepository = notificationRepository;
        this.workbenchRepository = shopRepository;
        this.deviceRepository = deviceRepository;

        this.fileRepository = fileRepository;
    }

    /**
     * forced selects loadParkingSpacesForced instead of loadParkingSpaces. The second argument is
     * always null here, and filter and useServer are passed through unchanged.
     */
    public void loadItems(boolean forced, String filter, boolean useServer) {
        b_2 disposable = (forced ?
                posRepository.loadParkingSpacesForced(useServer, null, filter)
                : posRepository.loadParkingSpaces(useServer, null, filter))
                .a(a_2.a())
                .a(
                        it -> {
                            // Operator ids are stored before the list is published, so observers
                            // reacting to the list see the updated operator data.
                            this.cacheItemIds(it);
                            itemsMutable.b(new ApiResult<>(0, "", it));
                        }
                        , it -> {
                            if (it instanceof SessionInvalidException) {
                                // An invalid session clears the stored operator to "" and 0, the
                                // same values cacheItemIds writes for an empty list. The error
                                // result is still published afterwards.
                                workbenchRepository.setOperator("", 0);
                            }
                            itemsMutable.b(new ApiResult<>(-1, it.getMessage(), null));
                        }
                );
        compositeDisposable.c(disposable);
    }

    public void loadParkingInfo() {
        b_2 disposable = deviceRepository.fetchCheckUpdate()
                .a(a_2.a())
                .a(
                        it -> parkingInfoMutable.b(new ApiResult<>(0, "", it)),
                        it -> parkingInfoMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    /**
     * A NoContentException is not reported as code -1. It is published as the no-argument
     * ApiResult, so observers can tell "no status" apart from other failures.
     */
    public void loadDetail(String id) {
        b_2 disposable = orderRepository.fetchSpaceStatus(id, "")
                .a(a_2.a())
                .a(
                        it -> detailMutable.b(new ApiResult<>(0, "", it)),
                        it -> {
                            if (it instanceof NoContentException) {
                                detailMutable.b(new ApiResult<>());
                                return;
                            }
                            detailMutable.b(new ApiResult<>(-1, it.getMessage()));
                        }
                );
        compositeDisposable.c(disposable);
    }

    // Stores the distinct operator ids, joined by commas, together with the item count
    public final void cacheItemIds(List<ParkingItem> data) {
        // count counts every item, duplicates included, while the set keeps each operator id once.
        // For example, items with ids A, B, A give count 3 and two ids.
        int count = 0;
        Set<String> set = new HashSet<>();
        for (ParkingItem item : data) {
            set.add(item.getOperatorId());
            ++count;
        }
        StringBuffer sb = new StringBuffer();
        // HashSet iteration order is unspecified, so the joined string may list ids in any order
        // between runs.
        for (String id : set) {
            sb.append(id).append(",");
        }
        // This drops the trailing comma. An empty list leaves the buffer empty, so "" and 0 are
        // stored.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        workbenchRepository.setOperator(sb.toString(), count);
    }

    public void deleteRecord(String id) {
        b_2 disposable = posRepository.insertRecord(id)
                .a(a_2.a())
                .a(
                        () -> {
                        },
                        it -> {
                        }
                );
        compositeDisposable.c(disposable);
    }

    /**
     * This returns the repository's LiveData directly and starts no request.
     */
    public LiveData<CarportInfo> getSummary() {
        return workbenchRepository.getUserProfileLiveData();
    }

    public void loadCount() {
        // Only the count field of the response is published, not the whole response.
        b_2 disposable = orderRepository.fetchCount()
                .a(a_2.a())
                .a(
                        it -> countMutable.b(new ApiResult<>(0, "", it.getCount())),
                        it -> countMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadList() {
        b_2 disposable = configRepository.fetchPopupNotices()
                .a(a_2.a())
                .a(
                        it -> listMutable.b(new ApiResult<>(0, "", it)),
                        it -> listMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void removeItem(String id) {
        // Neither completion nor failure is published to any holder, so callers get no result.
        b_2 disposable = configRepository.markNoticeRead(id)
                .a(a_2.a())
                .a(
                        () -> {
                        },
                        it -> {
                        }
                );
        compositeDisposable.c(disposable);
    }

    // string list
    public void loadStrings() {
        b_2 disposable = orderRepository.fetchLabels()
                .a(a_2.a())
                .a(
                        it -> labelListMutable.b(new ApiResult<>(0, "", it)),
                        it -> labelListMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadTopConfig() {
        // Only the posMainTopConfig map is published. On failure the data is passed as an explicit
        // null.
        b_2 disposable = deviceRepository.fetchWorkTabConfig()
                .a(a_2.a())
                .a(
                        it -> mapMutable.b(new ApiResult<>(0, "", it.getPosMainTopConfig()))
                        , it -> mapMutable.b(new ApiResult<>(-1, it.getMessage(), null)));
        compositeDisposable.c(disposable);
    }

    public void downloadFile(String url) {
        // On success, message carries the absolute path of the downloaded file rather than a text
        // message.
        b_2 disposable = fileRepository.downloadFile(url)
                .a(a_2.a())
                .a(
                        it -> messageMutable.b(new ApiResult<>(0, "", it.getAbsolutePath()))
                        , it -> messageMutable.b(new ApiResult<>(-1, it.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadDeviceType() {
        b_2 disposable = deviceRepository.fetchConstantList("deviceType")
                .a(a_2.a())
                .a(
                        it -> statusListMutable.b(new ApiResult<>(0, "", it))
                        , it -> statusListMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadFlag() {
        b_2 disposable = deviceRepository.verifyTime()
                .a(a_2.a())
                .a(
                        it -> flagMutable.b(new ApiResult<>(0, "", it))
                        , it -> flagMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadStringList() {
        b_2 disposable = orderRepository.fetchStringList()
                .a(a_2.a())
                .a(
                        it -> stringListMutable.b(new ApiResult<>(0, "", it))
                        , it -> stringListMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void clearCache() {
        // createDirectories runs inside the chain, so its exceptions reach the failure branch as
        // code -1. Success publishes the no-argument ApiResult.
        b_2 disposable = e.a.b_2
                .b(AppStorage::createDirectories)
                .b(e.a.c0.b_2.b())
                .a(a_2.a())
                .a(
                        () -> clearMutable.b(new ApiResult<>())
                        , it -> clearMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadShopReserve() {
        b_2 disposable = workbenchRepository.fetchPosConfig()
                .a(a_2.a())
                .a(
                        it -> shopReserveMutable.b(new ApiResult<>(0, "", it.get("shopReserve")))
                        , it -> shopReserveMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadEntries(String jobId) {
        b_2 disposable = orderRepository.fetchOrderImages(jobId)
                .a(a_2.a())
                .a(
                        it -> entryListMutable.b(new ApiResult<>(0, "", it))
                        , it -> entryListMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadHeaders() {
        b_2 disposable = workbenchRepository.fetchBerthGroups()
                .a(a_2.a())
                .a(
                        it -> headerListMutable.b(new ApiResult<>(0, "", it))
                        , it -> headerListMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void updateConfig(String key) {
        // As with removeItem, the outcome is discarded and nothing is published.
        b_2 disposable = configRepository.markNoticeUnread(key)
                .a(a_2.a())
                .a(
                        () -> {
                        },
                        it -> {
                        }
                );
        compositeDisposable.c(disposable);
    }

    public void submitForm(String jobId, String attributeGroup, String param1, String param2, int srcLatitude, int srcLongitude, String address) {
        // All arguments, including the integer coordinates, are forwarded unchanged. Success
        // publishes the no-argument ApiResult to nameMutable.
        b_2 disposable = orderRepository.submitForm(jobId, attributeGroup, param1, param2, srcLatitude, srcLongitude, address)
                .a(a_2.a())
                .a(
                        () -> nameMutable.b(new ApiResult<>())
                        , it -> nameMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadAutoDismiss() {
        b_2 disposable = workbenchRepository.fetchConfig("pos_loading_auto_dismiss")
                .a(a_2.a())
                .a(
                        it -> {
                            // The default is false, kept whenever the value is missing or empty.
                            boolean result = false;
                            String value = it.get("pos_loading_auto_dismiss");
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    // Boolean.valueOf yields true only for "true" ignoring case;
                                    // any other text gives false. The failure branch below handles
                                    // only fetch errors.
                                    result = Boolean.valueOf(value);
                                } catch (Throwable ignored) {
                                }
                            }
                            autoDismissMutable.b(new ApiResult<>(0, "", result));
                        }
                        , it -> autoDismissMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }
}
