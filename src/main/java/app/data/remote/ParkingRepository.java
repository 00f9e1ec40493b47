/*
 * Fetches parking spaces, orders, prepayments, reserved spaces, abnormal reports, faults and
 * related lookups from two remote APIs and maps the responses into app model objects, returning
 * RxJava Observables or Completables subscribed on the io scheduler. Most calls wrap the remote
 * stream in Observable.create or Completable.create, log the outcome, and forward results and
 * errors to the caller's emitter. The central flow is loadAllParkingSpaces: it merges three or
 * four source streams, stores each arriving list in shared instance fields and counts the
 * arrivals. When the count reaches the static expected count, dispatchResult calls buildSpaceList
 * to join spaces with orders, prepayments and reservations into ParkingItem rows. Because that
 * state is shared, a new load is refused while an earlier one is still collecting and has neither
 * failed nor been disposed. Several calls first check isNetworkUnavailable() and return an error
 * stream without contacting the server.
 */
package app.data.remote;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import app.network.api.AbnormalParkApi;
import app.network.api.FaultApi;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.data.AbnormalType;
import app.parking.data.CodeInfo;
import app.parking.data.ItemDetail;
import app.parking.data.OpResult;
import app.parking.data.ParkingIssue;
import app.parking.data.ParkingItem;
import app.parking.data.ParkingRecord3;
import app.parking.data.ParkingSession;
import app.parking.data.ParkingTag;
import app.parking.data.PayDetail;
import app.parking.data.PlaceInfo;
import app.parking.data.Picture;
import app.parking.data.ProcessInfo;
import app.parking.data.ListResult;
import app.parking.data.ReasonItem;
import app.parking.data.TicketInfo;
import app.parking.data.TimeSpan;
import app.parking.data.VehicleInfo;
import app.exception.SessionExpiredException;
import app.push.holder.SessionExpiredEvent;
import g.a.a.a.converter.dao.OrderRecordDao;
import app.converter.model.TimedRecord;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.valvoro.parking.pos.db.UserDatabase;
import net.valvoro.parking.pos.network.model.responses.AbnormalDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.AbnormalRecordResponse;
import net.valvoro.parking.pos.network.model.responses.AbnormalResponse;
import net.valvoro.parking.pos.network.model.responses.AllStreetResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ConstantResponse;
import net.valvoro.parking.pos.network.model.responses.CrossParkFlagResponse;
import net.valvoro.parking.pos.network.model.responses.ImageItemResponse;
import net.valvoro.parking.pos.network.model.responses.MaybeErrorBerthResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssueDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssuePackingLotResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssuesItemResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingSpacesItemOrderResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingSpacesItemPrepaymentResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingSpacesItemResponse;
import net.valvoro.parking.pos.utils.SecurityUtils;

import io.reactivex.Completable;
import io.reactivex.internal.operators.observable.ObservableError;
import org.greenrobot.eventbus.EventBus;

public class ParkingRepository extends BaseRemoteRepository {
    public final AbnormalParkApi parkingApi;
    public final FaultApi issueApi;
    public final SecurityUtils securityUtils;
    /**
     * DAO taken from the database's orderClickedRecordsDao() in the constructor; insertRecord
     * writes to it and hasLocalData counts rows in it by order id.
     */
    public final OrderRecordDao localDao;
    /**
     * parkId and operatorId are passed as the first two arguments of every issueApi call in this
     * class.
     */
    public final String parkId;
    public final String operatorId;
    /**
     * Holds the space list of the current merged load; reset to null when a load starts and set by
     * the merge subscriber when a list whose first element is a ParkingSpacesItemResponse arrives.
     */
    public List<ParkingSpacesItemResponse> spaceItems;
    /**
     * Order list of the current merged load, matched to spaces by parking number in
     * buildSpaceList.
     */
    public List<ParkingSpacesItemOrderResponse> orderItems;
    /**
     * Prepayment list of the current merged load, matched to spaces by parkplace code in
     * buildSpaceList.
     */
    public List<ParkingSpacesItemPrepaymentResponse> prepaymentItems;
    /**
     * Space numbers returned by the reserved-space source; a space whose number is in this list
     * gets isAppoint set to true.
     */
    public List<String> appointmentSpaces;
    /**
     * Set when the merged load errors or its subscription is disposed, so the next
     * loadAllParkingSpaces is not blocked even though loadedSourceCount never reached
     * expectedSourceCount.
     */
    public boolean loadFailed;

    /**
     * Starts equal to expectedSourceCount, which is 3 when the class initialises, so the very
     * first load passes the in-progress guard; each load resets it to 0 and adds one per received
     * list.
     */
    public int loadedSourceCount = expectedSourceCount;
    /**
     * Static, so one value is shared by every instance; loadAllParkingSpaces sets it to 4 or 3
     * before merging, and dispatchResult compares the per-instance counter against it.
     */
    public static int expectedSourceCount = 3;

    public ParkingRepository(AbnormalParkApi api, FaultApi issueApi, SecurityUtils securityUtils, UserDatabase database, String parkId, String operatorId) {
        this.parkingApi = api;
        this.issueApi = issueApi;
        this.securityUtils = securityUtils;
        this.localDao = database.orderClickedRecordsDao();
        this.parkId = parkId;
        this.operatorId = operatorId;
    }

    /**
     * Normal load: forceLoad is false, so buildSpaceList keeps the rows in space-number order.
     */
    public Observable<List<ParkingItem>> loadParkingSpaces(boolean isNeedAppointment, String parkCode, String keyword) {
        return this.loadAllParkingSpaces(false, isNeedAppointment, parkCode, keyword);
    }

    /**
     * Forced load: forceLoad is true, so buildSpaceList inserts each row into a group chosen by
     * its computed status.
     */
    public Observable<List<ParkingItem>> loadParkingSpacesForced(boolean isNeedAppointment,String parkCode, String keyword) {
        return this.loadAllParkingSpaces(true, isNeedAppointment,parkCode, keyword);
    }

    /**
     * Emits the filtered space list for one merged load; the request uses the user's code from
     * codeInfo when parkCode is empty, otherwise the given park code.
     */
    public final Observable<List<ParkingSpacesItemResponse>> fetchParkingSpacesSpace(Observable<CodeInfo> codeInfo, String parkCode, String keyword) {
        Observable<ApiResponse<List<ParkingSpacesItemResponse>>> source;
        // Stays null, so when the user's code is sent no park code is sent with it.
        String parkingCode = null;
        if (TextUtils.isEmpty(parkCode)) {
            // codeInfo is only subscribed on this branch; its code becomes the first API argument.
            source = codeInfo.flatMap((Function<CodeInfo, Observable<ApiResponse<List<ParkingSpacesItemResponse>>>>) info -> parkingApi.listParkingSpaces(info.getCode(), parkingCode, keyword));
        } else {
            // With an explicit park code the first argument is null and codeInfo is never
            // subscribed.
            source = parkingApi.listParkingSpaces(null, parkCode, keyword);
        }

        // The inner subscription's disposable is handed to the emitter, so disposing the returned
        // stream cancels the request; an error arriving after disposal is dropped by the
        // isDisposed check.
        return Observable.create(emitter -> emitter.setDisposable(
                source
                        .compose(handleApiResponse())
                        .map(this::filterParkingSpaces)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("fetchParkingSpacesSpace loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load fetchParkingSpacesSpace: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Loads the sub-types for one type code and maps each ConstantResponse to a ReasonItem through
     * toConstants; no network check is made first.
     */
    public Observable<List<ReasonItem>> getSubType(String typeCode) {
        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getAbnormalSubTypes(typeCode)
                        .compose(handleApiResponse()).map(ApiResponse::data)
                        .map(this::toConstants)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getSubType loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load getSubType: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Inserts a TimedRecord holding null, the keyword and the current time, running the DAO write
     * on the io scheduler when the Completable is subscribed.
     */
    public Completable insertRecord(String keyword) {
        return Completable.fromAction(() -> localDao.insert(new TimedRecord(
                null,
                keyword,
                new Date()
        ))).subscribeOn(Schedulers.io());
    }

    public Completable saveMayBeWrongParkPlace(String parkCode) {
        // When requests are blocked, returns networkErrorCompletable() without calling the API.
        if (isNetworkUnavailable()) return networkErrorCompletable();
        // The payload of a successful response is ignored; only completion is signalled to the
        // caller.
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.saveMaybeWrongParkPlace(parkCode)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("saveMayBeWrongParkPlace loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load saveMayBeWrongParkPlace: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Builds the combined space list by merging the order, space and prepayment sources, plus the
     * reserved-space source when isNeedAppointment is true, and emits a list each time the arrival
     * count equals expectedSourceCount.
     */
    public final Observable<List<ParkingItem>> loadAllParkingSpaces(boolean forceLoad, boolean isNeedAppointment,String parkCode, String keyword) {
        if (isNetworkUnavailable()) return networkError();
        // When isAuthRequired() returns false, a SessionExpiredEvent is posted on the default
        // EventBus and the stream fails with SessionExpiredException before any user or network
        // work.
        if (!this.isAuthRequired()) {
            EventBus.getDefault().post(new SessionExpiredEvent());
            return Observable.error(new SessionExpiredException());
        }
        
        // observeUser() is called once and the same Observable is shared by every source, each of
        // which subscribes to it only when no park code is given.
        Observable<CodeInfo> codeInfo = observeUser();
        
        // A missing user code matters only when parkCode is empty, because with a park code no
        // source uses codeInfo; the check is against the concrete ObservableError class.
        if (codeInfo instanceof ObservableError && TextUtils.isEmpty(parkCode)) return noShiftError();
        // In-progress guard: if an earlier load has received fewer lists than expected and has not
        // failed or been disposed, this call fails with a bare RuntimeException. For example, with
        // 4 sources expected and 2 lists received, a second call is refused.
        if (this.loadedSourceCount < expectedSourceCount && !this.loadFailed) return Observable.error(new RuntimeException());
        
        // The reset happens before the merge is built, so lists left from an earlier load are
        // never combined with lists from this one.
        this.loadFailed = false;
        this.loadedSourceCount = 0;
        this.spaceItems = null;
        this.orderItems = null;
        this.prepaymentItems = null;
        this.appointmentSpaces = null;
        Observable<List<?>> source;
        // expectedSourceCount must match the number of merged sources, otherwise dispatchResult
        // would never see the counter equal it, or would build too early.
        if (isNeedAppointment) {
            expectedSourceCount = 4;
            source = Observable.merge(this.fetchParkingSpacesOrder(codeInfo, parkCode, keyword),
                    this.fetchParkingSpacesSpace(codeInfo, parkCode, keyword),
                    this.fetchPrepayment(codeInfo, parkCode),
                    this.fetchBusinessAppointmentSpace(codeInfo, parkCode, keyword));
        }else {
            expectedSourceCount = 3;
            source = Observable.merge(this.fetchParkingSpacesOrder(codeInfo, parkCode, keyword),
                    this.fetchParkingSpacesSpace(codeInfo, parkCode, keyword),
                    this.fetchPrepayment(codeInfo, parkCode));
        }

        // The subscriber both counts arrivals and stores lists in shared fields; Observable.merge
        // serialises the onNext calls, so these updates do not run concurrently for one load.
        return Observable.create(emitter -> emitter.setDisposable(source
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnDispose(() -> this.loadFailed = true)
                .subscribe(list -> {
                    // Every list counts, including null or empty ones, so a source that returns
                    // nothing still lets the load complete.
                    ++this.loadedSourceCount;
                    
                    // An empty list cannot be classified by its first element, so nothing is
                    // stored and that source's field stays null from the reset; buildSpaceList
                    // treats null and empty alike.
                    if (list == null || list.size() == 0) {
                        this.dispatchResult(emitter, this.spaceItems, this.orderItems, this.prepaymentItems, this.appointmentSpaces, forceLoad);
                    } else if (list.get(0) instanceof ParkingSpacesItemResponse) {
                        this.spaceItems = (List<ParkingSpacesItemResponse>) list;
                        this.dispatchResult(emitter, this.spaceItems, this.orderItems, this.prepaymentItems, this.appointmentSpaces, forceLoad);

                    } else if (list.get(0) instanceof ParkingSpacesItemOrderResponse) {
                        this.orderItems = (List<ParkingSpacesItemOrderResponse>) list;
                        this.dispatchResult(emitter, this.spaceItems, this.orderItems, this.prepaymentItems, this.appointmentSpaces, forceLoad);
                    } else if (list.get(0) instanceof ParkingSpacesItemPrepaymentResponse) {
                        this.prepaymentItems = (List<ParkingSpacesItemPrepaymentResponse>) list;
                        this.dispatchResult(emitter, this.spaceItems, this.orderItems, this.prepaymentItems, this.appointmentSpaces, forceLoad);
                    } else if (list.get(0) instanceof String) {
                        this.appointmentSpaces = (List<String>) list;
                        this.dispatchResult(emitter, this.spaceItems, this.orderItems, this.prepaymentItems, this.appointmentSpaces, forceLoad);
                    } else {
                        // A list of any other element type is counted but not stored.
                        this.dispatchResult(emitter, this.spaceItems, this.orderItems, this.prepaymentItems, this.appointmentSpaces, forceLoad);
                    }
                    
                }, throwable -> {
                    // Any source error fails the whole merged stream and marks the load as failed
                    // so a retry is allowed.
                    this.loadFailed = true;
                    emitter.onError(throwable);
                })));
    }

    /**
     * Unlike the space and prepayment fetchers, this one chooses its request inside the create
     * block, so the choice is made each time the stream is subscribed.
     */
    public final Observable<List<ParkingSpacesItemOrderResponse>> fetchParkingSpacesOrder(Observable<CodeInfo> codeInfo, String parkCode, String keyword) {
        return Observable.create(emitter -> {
            String parkingCode = null;
            Observable<ApiResponse<List<ParkingSpacesItemOrderResponse>>> source;
            if (TextUtils.isEmpty(parkCode)) {
                // parkingCode is null here, so the request carries only the user's code and the
                // keyword.
                source = codeInfo.flatMap((Function<CodeInfo, Observable<ApiResponse<List<ParkingSpacesItemOrderResponse>>>>) info -> parkingApi.listParkingOrders(info.getCode(), parkingCode, keyword));
            } else {
                source = parkingApi.listParkingOrders(null, parkCode, keyword);
            }
            
            emitter.setDisposable(
                    source
                    .compose(handleApiResponse())
                    .map(this::filterOrders)
                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> {
                        LogUtil.logParkingDebug("fetchParkingSpacesOrder loaded.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.logParkingWarning(String.format("Failed to load fetchParkingSpacesOrder: %s", throwable.toString()));
                        if (!emitter.isDisposed()) emitter.onError(throwable);
                    }));
        });
    }

    /**
     * Loads every street for the user's code and returns them as AbnormalType entries sorted by
     * name through toStreetList.
     */
    public Observable<List<AbnormalType>> getAllStreetList() {
        Observable<CodeInfo> codeInfo = observeUser();
        // The user check runs before the network check here, so a missing user code is reported
        // even when the network is also unavailable.
        if (codeInfo instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();
        
        return Observable.create(emitter -> emitter.setDisposable(
                codeInfo.flatMap((Function<CodeInfo, Observable<ApiResponse<List<AllStreetResponse>>>>) info -> parkingApi.getAllStreetList(info.getCode()))
                        .compose(handleApiResponse()).subscribeOn(Schedulers.io())
                        .map(this::toStreetList)
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getAllStreetList success.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getAllStreetList. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * True when the local DAO counts at least one row for the order id; toSpaceItem passes the
     * negation of this into each ParkingSession.
     */
    public final boolean hasLocalData(String orderId) {
        return this.localDao.countByOrderId(orderId) > 0;
    }

    /**
     * Loads the streets for creating an issue, keyed by operatorId and parkId, and maps each one
     * to a PlaceInfo with id, name and coordinates.
     */
    public Observable<List<PlaceInfo>> fetchParkingLotsForCreateIssue() {
        return Observable.create(emitter -> emitter.setDisposable(
                issueApi.getFaultStreets(operatorId, parkId)
                        .compose(handleApiResponse()).map(this::toParkingLots)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("fetchParkingLotsForCreateIssue loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load fetchParkingLotsForCreateIssue: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Loads fault types for the operator and park and maps them to ReasonItem entries, failing at
     * once with networkError() when the network check reports no connection.
     */
    public Observable<List<ReasonItem>> getIssueConstantList() {
        if (isNetworkUnavailable()) return networkError();
        return Observable.create(emitter -> emitter.setDisposable(
                issueApi.getFaultTypes(operatorId, parkId)
                        .compose(handleApiResponse()).map(ApiResponse::data)
                        .map(this::toConstants)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("Successfully getIssueConstantList.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getIssueConstantList. %s", throwable.toString()));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Copies the response items into a new list, blanking each optional display field whose config
     * flag is not exactly "Y"; a null or empty data list yields an empty list.
     */
    public final List<ParkingSpacesItemResponse> filterParkingSpaces(ApiResponse<List<ParkingSpacesItemResponse>> source) {
        List<ParkingSpacesItemResponse> list = new ArrayList<>();
        if (source.data() != null && source.data().size() != 0) {
            Map<String, String> config = source.config();
            // A missing key counts as off, since only the literal "Y" turns a field on.
            boolean showDeviceType = "Y".equals(config.get("deviceType"));
            boolean showForbidTime = "Y".equals(config.get("forbidTimeStr"));
            boolean showCoverUp = "Y".equals(config.get("coverUp"));
            boolean showIsOnline = "Y".equals(config.get("isOnline"));
            Iterator<ParkingSpacesItemResponse> ite = source.data().iterator();
            
            // The outer loop runs exactly once: the inner loop consumes the iterator and the break
            // follows it.
            while (true) {
                while (ite.hasNext()) {
                    ParkingSpacesItemResponse item = ite.next();
                    if (!showDeviceType) item.setDeviceType("");
                    if (!showForbidTime) item.setForbidTimeStr("");
                    if (!showCoverUp) item.setCoverUp("");
                    // When online status is hidden it is forced to "Y" rather than blanked, so
                    // buildSpaceList, which treats everything except "N" as online, shows the
                    // space as online.
                    if (!showIsOnline) item.setIsOnline("Y");
                    list.add(item);
                }
                
                break;
            }
        }
        return list;
    }

    /**
     * Converts an abnormal-record page into PayDetail entries, each carrying its attached files as
     * Picture objects, and keeps the response's nextId for paging.
     */
    public final ListResult<PayDetail> toRecordPage(ApiResponse<List<AbnormalRecordResponse>> source) {
        List<PayDetail> list = new ArrayList<>();
        if (source != null && source.data() != null && source.data().size() != 0) {
            Iterator<AbnormalRecordResponse> item = source.data().iterator();
            while (item.hasNext()) {
                AbnormalRecordResponse resp = item.next();
                List<Picture> pic = new ArrayList<>();
                List<AbnormalRecordResponse.FileListBean> listBean = resp.getFileList();
                // Every record's file list is iterated directly, so each record is expected to
                // carry a non-null file list.
                for (AbnormalRecordResponse.FileListBean bean : listBean) {
                    pic.add(new Picture(bean.getId(), bean.getUrl(), bean.getUrls()));
                }

                PayDetail payDetail = new PayDetail(resp.getDateTime(), resp.getTitle(), resp.getContent(), pic);
                list.add(payDetail);
            }
            // Both branches return the server's nextId, so an empty page still passes the paging
            // cursor on to the caller.
            return new ListResult<>(list, source.nextId());
        } else {
            return new ListResult<>(list, source.nextId());
        }
    }

    /**
     * Returns the raw list of parkplace strings for one park code, unwrapped from the ApiResponse.
     */
    public Observable<List<String>> getParkplaceList(String parkCode) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getParkplaces(parkCode)
                        .compose(handleApiResponse()).subscribeOn(Schedulers.io())
                        .map(ApiResponse::data)
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getParkplaceList success.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getParkplaceList. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Loads the history records for one abnormal id as a page of PayDetail entries through
     * toRecordPage.
     */
    public Observable<ListResult<PayDetail>> getRecordList(String recordId) {
        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getAbnormalRecord(recordId)
                        .compose(handleApiResponse()).map(this::toRecordPage)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getRecordList loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getRecordList. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Asks the server for the cross-park flag of a park code and maps the response to an OpResult
     * of the flag and the carport.
     */
    public Observable<OpResult> getCrossParkFlag(String parkCode) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getCrossParkFlag(parkCode)
                        .compose(handleApiResponse()).subscribeOn(Schedulers.io())
                        .map(ApiResponse::data)
                        .map(this::toCrossParkFlag)
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getCrossParkFlag success.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getCrossParkFlag. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Maps each parking-lot response to a PlaceInfo in server order; a null data list gives an
     * empty result.
     */
    public final List<PlaceInfo> toParkingLots(ApiResponse<List<ParkingIssuePackingLotResponse>> source) {
        List<PlaceInfo> list = new ArrayList<>();
        List<ParkingIssuePackingLotResponse> data = source.data();
        if (data != null) {
            Iterator<ParkingIssuePackingLotResponse> ite = data.iterator();
            while (ite.hasNext()) {
                ParkingIssuePackingLotResponse item = ite.next();
                list.add(new PlaceInfo(item.id(), item.name(), item.longitude(), item.latitude()));
            }
        }

        return list;
    }

    /**
     * Copies the order items into a new list after applying the display switches from the response
     * config; a null or empty data list returns an empty list before any flag is read.
     */
    public final List<ParkingSpacesItemOrderResponse> filterOrders(ApiResponse<List<ParkingSpacesItemOrderResponse>> source) {
        List<ParkingSpacesItemOrderResponse> list = new ArrayList<>();
        // config is read before the empty check but only used after it.
        Map<String, String> config = source.config();
        if (source.data() == null || source.data().size() == 0) return list;

        // Display flags from the response config
        boolean showNoVerify = "Y".equals(config.get("noVerification"));
        boolean showPrint = "Y".equals(config.get("print"));
        boolean showOrderInType = "Y".equals(config.get("orderInType"));
        boolean showCorrect = "Y".equals(config.get("correct"));
        boolean showMoney = "Y".equals(config.get("arrears"));
        boolean showVerifyFlag = "Y".equals(config.get("checkedVerification"));
        boolean showNew = "Y".equals(config.get("newOrder"));
        boolean showVip = "Y".equals(config.get("vip"));
        boolean showNewCar = "Y".equals(config.get("newCar"));
        boolean showGreenChannel = "Y".equals(config.get("paid"));
        boolean showBlackList = "Y".equals(config.get("blacklist"));
        boolean showWhiteList = "Y".equals(config.get("whitelist"));
        boolean showNoTicket = "Y".equals(config.get("noTicketIssued"));
        boolean showConfidence = "Y".equals(config.get("confidence"));
        boolean showPhoto = "Y".equals(config.get("photoDocumentation"));
        // The plate-bind setting is kept as the raw string and passed on to each item unchanged,
        // unlike the other settings, which are reduced to booleans.
        String showPlateBInd = config.get("plateBind");
        
        Iterator<ParkingSpacesItemOrderResponse> ite = source.data().iterator();
        
        while (true) {
            while (ite.hasNext()) {
                ParkingSpacesItemOrderResponse item = ite.next();
                // Flags named setShow... are set on every item from the config, while the other
                // fields are only cleared when their feature is off.
                item.setShowNoVerify(showNoVerify);
                if (!showPrint) item.setPrint("");
                if (!showOrderInType) item.setOrderInType("");
                if (!showCorrect) item.setCorrect(null);
                // The money is zeroed before the no-ticket check below reads it, so with arrears
                // hidden the no-ticket flag always ends up false.
                if (!showMoney) item.setMoney(0);
                item.setShowVerify(showVerifyFlag);
                item.setShowNew(showNew);
                if (!showVip) item.setVip(null);
                if (!showNewCar) item.setNewCar(null);
                item.setShowPlateBind(showPlateBInd);
                if (!showGreenChannel) item.setPaidNotExiting(false);
                if (!showBlackList) item.setBlack(false);
                if (!showWhiteList) item.setWhite(false);
                // No-ticket is set only when the feature is on, money is above zero, the plate is
                // not bound and print is not "Y". For example money 5, unbound plate and print ""
                // gives true; the same order with print "Y" gives false.
                if (showNoTicket && item.getMoney() > 0 && !item.isPlateBind() && !"Y".equals(item.getPrint())) {
                    item.setNoTicketIssued(true);
                } else {
                    item.setNoTicketIssued(false);
                }

                // A hidden confidence is set to null, which toSpaceItem later turns into -1.
                if (!showConfidence) item.setConfidence(null);
                if (!showPhoto) item.setPhotoDocumentation("");
                list.add(item);
            }
            
            return list;
        }
    }
    
    /**
     * Sends a code and blacklist type to the server and completes on success; the network check
     * comes first.
     */
    public Completable insertBlackList(String code, int blackType) {
        if (isNetworkUnavailable()) return networkErrorCompletable();
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.insertBlacklist(code, blackType)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("insertBlackList success.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to insertBlackList. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Loads abnormal reports for a park code within the given start and end time, with a fixed 10
     * as the second argument, and maps them through toAbnormalPage.
     */
    public Observable<ListResult<VehicleInfo>> getAbnormalList(String parkCode, String startTime, String endTime) {
        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getAbnormalList(parkCode, 10, startTime, endTime)
                        .compose(handleApiResponse())
                        .map(this::toAbnormalPage)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getAbnormalList loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load getAbnormalList: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Returns the park codes listed for one street name, unwrapped from the ApiResponse without
     * further mapping.
     */
    public Observable<List<String>> getParkCodes(String streetName) {
        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getParkCodes(streetName)
                        .compose(handleApiResponse()).map(ApiResponse::data)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getParkCodes loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getParkCodes. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Builds the detail view of one fault: status "1" gives the handled label and a ProcessInfo
     * with the reply images, any other status the pending label and a null ProcessInfo.
     */
    public final ItemDetail toIssueDetail(ApiResponse<ParkingIssueDetailResponse> source) {
        ParkingIssueDetailResponse data = source.data();
        List<ImageItemResponse> imgItems = data.imgs();
        List<Picture> imgs = new ArrayList<>();
        String status;
        ProcessInfo processInfo = null;
        if ("1".equals(data.status())) {
            status = "已处理";
            // Reply images are only read for a handled fault; a null reply list gives a
            // ProcessInfo with no pictures.
            List<ImageItemResponse> replyImgs = data.replyImgs();
            List<Picture> replyImageUrls = new ArrayList<>();
            if (replyImgs != null) {
                Iterator<ImageItemResponse> ite1 = replyImgs.iterator();
                while (ite1.hasNext()) {
                    ImageItemResponse imgItem = ite1.next();
                    replyImageUrls.add(new Picture(imgItem.id(), imgItem.url(), imgItem.urls()));
                }
            }

            processInfo = new ProcessInfo(data.processTime(), data.processUserName(), data.processTypeName(), data.resultName(), data.processContent(), replyImageUrls);
        } else {
            status = "待处理";
        }

        // Fault images are mapped the same way whatever the status; a null list leaves imgs empty.
        if (imgItems != null) {
            Iterator<ImageItemResponse> ite2 = imgItems.iterator();
            while (ite2.hasNext()) {
                ImageItemResponse imgItem = ite2.next();
                imgs.add(new Picture(imgItem.id(), imgItem.url(), imgItem.urls()));
            }
        }
        
        // Longitude and latitude are passed as 0.0, as the detail response is not read for
        // coordinates here.
        return new ItemDetail(data.typeName(), data.streetName(), data.parkCode(), data.address(), 0.0, 0.0, data.content(), imgs, data.createTime(), data.userName(), status, processInfo);
    }

    /**
     * Loads one abnormal report by code and maps it to a TicketInfo including its attached files.
     */
    public Observable<TicketInfo> getAbnormalDetails(String code) {
        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.getAbnormalDetail(code)
                        .compose(handleApiResponse())
                        .map(ApiResponse::data)
                        .map(this::toAbnormalDetails)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getAbnormalDetails loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to getAbnormalDetails. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Sends a rejection with reason and content for one abnormal id and completes on success; no
     * network check is made first.
     */
    public Completable rejectAbnormal(String abnormalId, String rejectReason, String content) {
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.rejectAbnormal(abnormalId, rejectReason, content)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("rejectAbnormal loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to rejectAbnormal. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Maps fault list items to ParkingIssue entries, turning status "1" into the handled label and
     * anything else into the pending label, and keeps nextId for paging.
     */
    public final ListResult<ParkingIssue> toIssueItems(ApiResponse<List<ParkingIssuesItemResponse>> source) {
        List<ParkingIssue> list = new ArrayList<>();
        if (source != null && source.data() != null && source.data().size() != 0) {
            Iterator<ParkingIssuesItemResponse> ite = source.data().iterator();
            while (ite.hasNext()) {
                ParkingIssuesItemResponse item = ite.next();
                String status = "1".equals(item.status()) ? "已处理" : "待处理";
                String operatorTime = item.createTime();
                String typeName = item.typeName();
                String streetName = item.streetName();
                String parkCode = item.parkCode();
                list.add(new ParkingIssue(item.id(), status, operatorTime, typeName, streetName, parkCode));
            }
            
            return new ListResult<>(list, source.nextId());
        } else {
            return new ListResult<>(list, source.nextId());
        }
    }

    /**
     * Maps possibly-wrong berth records to ParkingRecord3 entries field by field in server order,
     * keeping nextId for paging.
     */
    public final ListResult<ParkingRecord3> toMayBeWrongPage(ApiResponse<List<MaybeErrorBerthResponse>> source) {
        List<ParkingRecord3> list = new ArrayList<>();
        if (source != null && source.data() != null && source.data().size() != 0) {
            Iterator<MaybeErrorBerthResponse> ite = source.data().iterator();
            while (ite.hasNext()) {
                MaybeErrorBerthResponse item = ite.next();
                ParkingRecord3 maybeErrorBerth = new ParkingRecord3(item.getId(),
                        item.getCreateTime(),
                        item.getPlatenumberSystem(),
                        item.getColor(), 
                        item.getParkCode(),
                        item.getOrderId(), 
                        item.getStreetId(), 
                        item.getStreetName(), 
                        item.getCarInTime(), 
                        item.getVerifyFlag(), 
                        item.getStatus());
                list.add(maybeErrorBerth);
            }
            return new ListResult<>(list, source.nextId());
        } else {
            return new ListResult<>(list, source.nextId());
        }
    }

    /**
     * Maps streets to AbnormalType entries with id, name and shift flag, then sorts them by name.
     */
    public final List<AbnormalType> toStreetList(ApiResponse<List<AllStreetResponse>> source) {
        List<AbnormalType> list = new ArrayList<>();
        
        if (source != null && source.data() != null && source.data().size() != 0) {
            Iterator<AllStreetResponse> ite = source.data().iterator();
            
            while (ite.hasNext()) {
                AllStreetResponse item = ite.next();
                list.add(new AbnormalType(item.getStreet_id(), item.getStreet_name(),item.getIsShift()));
            }

            // A Chinese-locale Collator orders the names by that locale's collation rules instead
            // of by raw character codes.
            Collator collator = Collator.getInstance(Locale.CHINA);
            Collections.sort(list, (t1, t2) -> collator.compare(t1.getName(), t2.getName()));
        }
        
        return list;
    }
    
    /**
     * Clears the wrong-space flag of one record on the server; fails at once with
     * networkErrorCompletable() when the network check reports no connection.
     */
    public Completable cleanWrongFlag(String recordId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.cleanWrongFlag(recordId)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("cleanWrongFlag loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load cleanWrongFlag: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Loads one fault by code for the operator and park and converts it with toIssueDetail.
     */
    public Observable<ItemDetail> fetchParkingIssueDetail(String code) {
        return Observable.create(emitter -> emitter.setDisposable(
                issueApi.getFaultById(operatorId, parkId, code)
                        .compose(handleApiResponse()).map(this::toIssueDetail)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("fetchParkingIssueDetail loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load fetchParkingIssueDetail: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Maps abnormal report items to VehicleInfo entries with id, status name, report time, type
     * names, street and park codes, keeping nextId for paging.
     */
    public final ListResult<VehicleInfo> toAbnormalPage(ApiResponse<List<AbnormalResponse>> source) {
        List<VehicleInfo> list = new ArrayList<>();
        if (source != null && source.data() != null && source.data().size() != 0) {
            Iterator<AbnormalResponse> ite = source.data().iterator();
            while (ite.hasNext()) {
                AbnormalResponse item = ite.next();
                String id = item.getId();
                String statusName = item.getStatusName();
                String reportTime = item.getReportTime();
                String typeName = item.getTypeName();
                String subTypeName = item.getSubTypeName();
                String streetName = item.getStreetName();
                String parkCodes = item.getParkCodes();
                list.add(new VehicleInfo(id, statusName, reportTime, typeName, subTypeName, streetName,parkCodes));
            }
            return new ListResult<>(list, source.nextId());
        } else {
            return new ListResult<>(list, source.nextId());
        }
    }
        
    /**
     * Sends a close request with type id, type name and content and completes on success; no
     * network check is made first.
     */
    public Completable closeAbnormal(String typeId, String typeName, String content) {
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.closeAbnormal(typeId, typeName, content)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("closeAbnormal loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to closeAbnormal. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Emits only when every expected source has arrived; earlier calls return without emitting, so
     * one merged load normally produces a single combined list.
     */
    public final void dispatchResult(ObservableEmitter<List<ParkingItem>> emitter, List<ParkingSpacesItemResponse> spaceItems, List<ParkingSpacesItemOrderResponse> orderItems, List<ParkingSpacesItemPrepaymentResponse> prepaymentSpaces, List<String> appointmentSpaces, boolean forceLoad) {
        // With appointments, lists arriving in any order push the counter to 1, 2, 3 and then 4,
        // and only the fourth call builds and emits.
        if (this.loadedSourceCount == expectedSourceCount) {
            List<ParkingItem> list = buildSpaceList(spaceItems, orderItems, prepaymentSpaces, appointmentSpaces, forceLoad);
            emitter.onNext(list);
        }
    }
    
    /**
     * Emits the prepayment list unwrapped from the ApiResponse, with no config filtering, choosing
     * the user's code or the given park code as the other fetchers do.
     */
    public final Observable<List<ParkingSpacesItemPrepaymentResponse>> fetchPrepayment(Observable<CodeInfo> codeInfo, String parkCode) {
        Observable<ApiResponse<List<ParkingSpacesItemPrepaymentResponse>>> source;
        if (TextUtils.isEmpty(parkCode)) {
            // On this branch parkCode is empty, so the empty value is what gets sent as the second
            // argument alongside the user's code.
            source = codeInfo.flatMap((Function<CodeInfo, Observable<ApiResponse<List<ParkingSpacesItemPrepaymentResponse>>>>) info -> parkingApi.listPrepayments(info.getCode(), parkCode));
        } else {
            source = parkingApi.listPrepayments(null, parkCode);
        }
        
        return Observable.create(emitter -> emitter.setDisposable(
                source
                        .compose(handleApiResponse())
                        .map(ApiResponse::data)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("fetchParkingSpacesPrepayment loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load fetchParkingSpacesPrepayment: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Submits a new abnormal report with type names, address, park code, content and plate number,
     * and completes on success.
     */
    public Completable submitAbnormal(String typeName, String subTypeName, String addressName, String parkCode, String content, String plateNo) {
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.submitAbnormal(typeName, subTypeName, addressName, parkCode, content, plateNo)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("submitAbnormal loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load submitAbnormal: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Registers a plate for cross-park handling at a park code and carport, completing on success.
     */
    public Completable addCrossPark(String plateNumber, String parkCode, String carport) {
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.addCrossPark(plateNumber, parkCode, carport)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("addCrossPark loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load addCrossPark: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }
    
    /**
     * Loads the possibly-wrong spaces matching a keyword and maps them through toMayBeWrongPage.
     */
    public Observable<ListResult<ParkingRecord3>> getMayBeWrongParkPlaceList(String keyword, int selectType) {
        if (isNetworkUnavailable()) return networkError();
        return Observable.create(emitter -> emitter.setDisposable(
                parkingApi.listMaybeWrongParkPlaces(10, keyword, selectType == 0 ? null : "parkCode").compose(handleApiResponse())
                        .subscribeOn(Schedulers.io())
                        .map(this::toMayBeWrongPage)
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("getMayBeWrongParkPlaceList loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load getMayBeWrongParkPlaceList: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Emits the reserved-space numbers as plain strings; these are the only String lists in the
     * merge, which is how the load subscriber recognises them.
     */
    public final Observable<List<String>> fetchBusinessAppointmentSpace(Observable<CodeInfo> codeInfo, String parkCode, String keyword) {
        Observable<ApiResponse<List<String >>> source;
        if (TextUtils.isEmpty(parkCode)) {
            // With no park code, null is passed as the park-code argument and the user's code
            // identifies the request.
            source = codeInfo.flatMap((Function<CodeInfo, Observable<ApiResponse<List<String>>>>) info -> parkingApi.listShopReservedParkplaces(info.getCode(), null, keyword));
        } else {
            source = parkingApi.listShopReservedParkplaces(null, parkCode, keyword);
        }
        
        return Observable.create(emitter -> emitter.setDisposable(
                source
                        .compose(handleApiResponse())
                        .subscribeOn(Schedulers.io())
                        .map(ApiResponse::data)
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("fetchBussinessAppointmentSpace loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load fetchBussinessAppointmentSpace: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Cancels one abnormal report with a content note and completes on success.
     */
    public Completable cancelAbnormal(String abnormalId, String content) {
        return Completable.create(emitter -> emitter.setDisposable(
                parkingApi.cancelAbnormal(abnormalId, content)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("cancelAbnormal loaded.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to cancelAbnormal. %s", throwable));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Loads one page of faults from the nextId cursor, filtered by status and time range, with a
     * fixed 10 as the last argument, and maps them through toIssueItems.
     */
    public Observable<ListResult<ParkingIssue>> fetchParkingIssuesList(String nextId, String status, String startTime, String endTime) {
        return Observable.create(emitter -> emitter.setDisposable(
                issueApi.listFaults(operatorId, parkId, nextId, status, startTime, endTime, 10)
                        .compose(handleApiResponse()).map(this::toIssueItems)
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("fetchParkingIssuesList loaded.");
                            emitter.onNext(data);
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to load fetchParkingIssuesList: %s", throwable.toString()));
                            if (!emitter.isDisposed()) emitter.onError(throwable);
                        })));
    }

    /**
     * Reports a new fault with location and image ids; returns networkErrorCompletable() without a
     * request when the network check reports no connection.
     */
    public Completable submitCreateIssue(String typeId, String streetId, String parkCode, String address, double longitude, double latitude, String content, String imageIds) {
        if (isNetworkUnavailable()) return networkErrorCompletable();
        return Completable.create(emitter -> emitter.setDisposable(
                issueApi.reportFault(operatorId, parkId, typeId, streetId, parkCode, address, String.valueOf(longitude), String.valueOf(latitude), content, imageIds)
                        .compose(handlePayloadResponse()).subscribeOn(Schedulers.io())
                        .subscribe(data -> {
                            LogUtil.logParkingDebug("Successfully submitCreateIssue.");
                            emitter.onComplete();
                        }, throwable -> {
                            LogUtil.logParkingWarning(String.format("Failed to submitCreateIssue. %s", throwable.toString()));
                            emitter.onError(throwable);
                        })));
    }

    /**
     * Joins each space with its prepayment, one unused matching order and its reservation flag,
     * derives a status code, and returns ParkingItem rows; without spaces the result is an empty
     * list whatever else was loaded.
     */
    public final List<ParkingItem> buildSpaceList(List<ParkingSpacesItemResponse> spaceItems, List<ParkingSpacesItemOrderResponse> orderItems, List<ParkingSpacesItemPrepaymentResponse> prepaymentSpaces, List<String> appointmentSpaces, boolean forceLoad) {
        List<ParkingSpacesItemResponse> spaces;
        if (spaceItems != null && spaceItems.size() != 0) {
            spaces = spaceItems;
        } else {
            return new ArrayList<>();
        }

        // Sorts the passed space list in place by the string order of number(), so "10" comes
        // before "9"; the sorted order is also the order in which orders get assigned.
        Collections.sort(spaces, (t1, t2) -> t1.number().compareTo(t2.number()));
        
        List<ParkingItem> list = new ArrayList<>();
        // Ids of orders already attached, so an order is never given to two spaces even when space
        // numbers repeat.
        Set<String> usedOrderIds = new HashSet<>();
        
        // Per-status counters; in a forced load they mark where each status group ends, so new
        // rows can be inserted at the end of their group.
        int emptyCount = 0;
        int warningOverdueCount = 0;
        int runningCount = 0;
        int overdueCount = 0;
        int emptyOverdueCount = 0;
        int emptyNotOutAndTicketCount = 0;
        int prepayCount = 0;
        int noneCount = 0;

        for(int i = 0; i < spaces.size(); ++i) {
            ParkingSpacesItemResponse space = spaces.get(i);
            String spaceNumber = space.number();
            ParkingTag tag = null;
            int spaceStatus = 0;
            boolean isAppoint = false;
            ParkingSession session = null;
            
            // The first prepayment whose parkplace code equals the space number supplies the tag,
            // with its plate parsed by securityUtils.
            if (prepaymentSpaces != null && prepaymentSpaces.size() > 0) {
                for (ParkingSpacesItemPrepaymentResponse prepayment:prepaymentSpaces) {
                    if (spaceNumber.equals(prepayment.parkplaceCode())) {
                        tag = new ParkingTag(prepayment.prePaymentId(), this.securityUtils.parsePlateNumber(prepayment.numberPlate()), prepayment.plateColor());
                        break;
                    }
                }
            }
            
            // Each order is attached to at most one space
            if (orderItems != null && orderItems.size() > 0) {
                for (ParkingSpacesItemOrderResponse order:orderItems) {
                    // With two spaces numbered "5" and two orders for "5", the first space takes
                    // the first order and the second space takes the other one.
                    if (spaceNumber.equals(order.parkingNumber()) && !usedOrderIds.contains(order.id())) {
                        session = this.toSpaceItem(order);
                        usedOrderIds.add(order.id());
                        break;
                    }
                }
            }

            // A space is marked reserved when its number appears in the appointment list; the list
            // only affects this flag.
            if (appointmentSpaces != null && appointmentSpaces.size() > 0) {
                for (String shop:appointmentSpaces) {
                    if (spaceNumber.equals(shop)) {
                        isAppoint = true;
                        break;
                    }
                }
            }

            // A repeated space number with no order of its own is skipped because a row already
            // exists; the check follows order matching, so a repeat that received an order still
            // gets its own row.
            if (this.containsSpace(list, spaceNumber) && session == null) {
                continue;
            }

            // Space status: 2 disabled, 0 no order and no prepayment, 8 prepayment without an order,
            // 9 "W" order without entry time, otherwise derived from the order status (3: within 15 minutes)

            if ("D".equals(space.status())) {
                // A space with status "D" gets 2 whatever order or prepayment it has.
                spaceStatus = 2;
            } else if (session == null) {
                if (tag == null) {
                    spaceStatus = 0;
                } else {
                    // A prepayment without an order gives status 8.
                    spaceStatus = 8;
                }
            } else if ("W".equals(session.getRemark()) && TextUtils.isEmpty(session.getEntryTime()) &&
                    TextUtils.isEmpty(session.getEntryTime())) {
                // An order with remark "W" and no entry time gives status 9 before its order
                // status is looked at.
                spaceStatus = 9;
            } else {
                // The order status read through getLotName() picks the code: "0" gives 1, "1"
                // gives 5, "2" gives 6, and "3" or "4" give 4, 3 or 7.
                switch (session.getLotName()) {
                case "0":
                    spaceStatus = 1;
                    break;
                case "1":
                    spaceStatus = 5;
                    break;
                case "2":
                    spaceStatus = 6;
                    break;
                case "3":
                    spaceStatus = 4;
                    // The value from getPlateNo() is parsed as a minute time; if it lies at most
                    // 900000 ms before now the space is 3. For example 10 minutes ago gives 3, 20
                    // minutes ago stays 4.
                    if (TimeUtil.currentTimeMillis() - TimeUtil.parseMinuteToMillis(session.getPlateNo()) <= 1000L * 60 * 15) {
                        spaceStatus = 3;
                    }

                    break;
                case "4":
                    spaceStatus = 4;
                    // For "4" a non-empty entry time wins and gives 7 before the fifteen-minute
                    // check is made.
                    if (!TextUtils.isEmpty(session.getEntryTime())) {
                        spaceStatus = 7;
                    } else if (TimeUtil.currentTimeMillis() - TimeUtil.parseMinuteToMillis(session.getPlateNo()) <= 1000L * 60 * 15) {
                        spaceStatus = 3;
                    }

                    break;
                default:
                    // An unknown order status gives -1, which the forced ordering puts with the
                    // empty spaces.
                    spaceStatus = -1;
                }
            }

            // Rows without an order always get true here; rows with an order take the session's
            // isNeedInvoice().
            boolean needLookup = session == null || session.isNeedInvoice();
            // Online is true unless the space's value is exactly "N", so a blank or missing value
            // counts as online.
            ParkingItem parkingItem = new ParkingItem(space.id(), spaceNumber, needLookup, spaceStatus, space.streetId(), space.streetName(), space.deviceType(),
                    !TextUtils.isEmpty(space.forbidTimeStr()),
                    "Y".equals(space.coverUp()),
                    !"N".equals(space.isOnline()),
                    isAppoint,
                    session, tag);
            // A normal load appends rows, keeping the space-number order from the sort above.
            if (!forceLoad) {
                list.add(parkingItem);
            } else {
                // A forced load keeps the groups in this order: 4, 3, 8, 5 and 6, 1, 9, 7, then 0
                // and -1, with other codes such as 2 appended at the end; each index is the end of
                // the row's group.
                switch (spaceStatus) {
                case -1:
                case 0:
                    ++emptyCount;
                    // The empty group is last among the grouped rows, so its index adds every
                    // counter. For example rows with codes 0, 4, 1 in that order produce [0], then
                    // [4, 0], then [4, 1, 0].
                    list.add(noneCount + prepayCount + emptyNotOutAndTicketCount + emptyOverdueCount + overdueCount + runningCount + warningOverdueCount + emptyCount - 1, parkingItem);
                    break;
                case 1:
                    ++runningCount;
                    // Running orders go after the 4, 3, 8 and 5/6 groups; the counter is
                    // incremented first, so subtracting 1 points just past the last running row.
                    list.add(noneCount + warningOverdueCount + prepayCount + overdueCount + runningCount - 1, parkingItem);
                    break;
                case 3:
                    ++warningOverdueCount;
                    // Rows with code 3 go right after the code 4 rows.
                    list.add(noneCount + warningOverdueCount - 1, parkingItem);
                    break;
                case 4:
                    ++noneCount;
                    // Code 4 rows form the first group, so each one is inserted at the count of
                    // code 4 rows seen before it.
                    list.add(noneCount - 1, parkingItem);
                    break;
                case 5:
                case 6:
                    ++overdueCount;
                    // Codes 5 and 6 share one group placed after the code 8 rows.
                    list.add(noneCount + warningOverdueCount + prepayCount + overdueCount - 1, parkingItem);
                    break;
                case 7:
                    ++emptyNotOutAndTicketCount;
                    list.add(noneCount + warningOverdueCount + prepayCount + overdueCount + runningCount + emptyOverdueCount + emptyNotOutAndTicketCount - 1, parkingItem);
                    break;
                case 8:
                    ++prepayCount;
                    list.add(noneCount + warningOverdueCount + prepayCount - 1, parkingItem);
                    break;
                case 9:
                    ++emptyOverdueCount;
                    list.add(noneCount + warningOverdueCount + prepayCount + overdueCount + runningCount + emptyOverdueCount - 1, parkingItem);
                    break;
                default:
                    // Codes with no group, such as 2, are appended; later inserts land at lower
                    // indices, so these rows stay at the tail.
                    list.add(parkingItem);
                }
            }
        }

        return list;
    }

    /**
     * Compares the given value with each row's number, returning true on the first match and false
     * for an empty list.
     */
    public final boolean containsSpace(List<ParkingItem> list, String orderId) {
        Iterator<ParkingItem> ite = list.iterator();
        
        while (ite.hasNext()) {
            ParkingItem space = ite.next();
            if (space.getNumber().equals(orderId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Converts one order response into a ParkingSession, turning nullable fields into defaults and
     * working out the remaining time and the free-order flag.
     */
    public final ParkingSession toSpaceItem(ParkingSpacesItemOrderResponse item) {
        TimeSpan remain = null;
        Date prepayEndTime = item.prepaidEndTime();
        Date endTime = item.endTime();
        if (prepayEndTime != null) {
            // Remaining minutes are now minus the prepaid end, truncated by integer division: an
            // end 90 minutes ago gives 90, while an end still in the future gives a negative
            // value.
            remain = TimeUtil.minutesToTimeSpan((int)((TimeUtil.currentTimeMillis() - prepayEndTime.getTime()) / 60000));
        }

        String deviceType = item.deviceType();
        
        int plateColor;
        try {
            // A plate colour that is not an integer, including null, is logged and stored as -1
            // instead of failing the mapping.
            plateColor = Integer.parseInt(item.plateColor());
        } catch (Throwable e) {
            LogUtil.logParkingWarning("plateColor is not int");
            plateColor = -1;
        }

        // An order counts as exited when it has a plate and status "4".
        boolean isExit = !TextUtils.isEmpty(item.numberPlate()) && "4".equals(item.status());
        boolean isAbsoluteFreeOrder;
        // The free-order colour only applies when the response flag is "Y"; then a real price of 0
        // or an exited order sets it. For example flag "Y", a plate, status "4" and real price 50
        // give true.
        if ("Y".equals(item.getIsShowFreeOrderColor())) {
            isAbsoluteFreeOrder = item.getRealPrice() != null && item.getRealPrice() == 0;
            isAbsoluteFreeOrder = isExit || isAbsoluteFreeOrder;
        } else {
            isAbsoluteFreeOrder = false;
        }

        String origEndTime = null;
        // A null end time stays null instead of being formatted.
        if (endTime != null){
            origEndTime = TimeUtil.formatMinute(endTime);
        }

        // The ninth argument is true when no local record is counted for the order id; null
        // Booleans become false, null prices 0, and a null confidence -1.
        return new ParkingSession(item.id(), prepayEndTime == null ? null : Long.valueOf(prepayEndTime.getTime()), TimeUtil.formatMinute(item.startTime()), origEndTime, item.price(), item.status(), item.numberPlate(), remain, !hasLocalData(item.id()),
                item.orderInType(), plateColor, deviceType, item.streetId(), item.verifyFlag(),
                item.isCorrect() == null ? false : item.isCorrect(),
                item.prePrice() == null ? 0 : item.prePrice(),
                item.paidPrice() == null ? 0 : item.paidPrice(),
                item.isVip() == null ? false : item.isVip(),
                !TextUtils.isEmpty(item.verifyTime()),
                item.isPlateBind() == null ? false : item.isPlateBind(),
                item.getMoney() > 0,
                "Y".equals(item.getPrint()),
                item.isShowNoVerify(),
                item.isShowVerify(),
                item.isShowNew(),
                item.getShowPlateBind(),
                item.isNewCar() == null ? false : item.isNewCar(),
                isAbsoluteFreeOrder,
                item.isPaidNotExiting(),
                item.isBlack(),
                item.isWhite(),
                item.isNoTicketIssued(),
                item.getConfidence() != null ? item.getConfidence() : -1,
                "Y".equals(item.isPhotoDocumentation()));
    }

    /**
     * Copies the flag and carport from the cross-park response into an OpResult.
     */
    public final OpResult toCrossParkFlag(CrossParkFlagResponse source) {
        return new OpResult(source.isFlag(), source.getCarport());
    }

    /**
     * Maps each constant to a ReasonItem with id, name and code in the same order; the source list
     * is iterated directly, so it is expected to be non-null.
     */
    public final List<ReasonItem> toConstants(List<ConstantResponse> source) {
        List<ReasonItem> data = new ArrayList<>();
        Iterator<ConstantResponse> ite = source.iterator();
        
        while (ite.hasNext()) {
            ConstantResponse reason = ite.next();
            data.add(new ReasonItem(reason.getId(), reason.getName(), reason.getCode()));
        }

        return data;
    }

    /**
     * Builds a TicketInfo from the detail response, turning each attached file into a Picture with
     * its id, url and urls in list order.
     */
    public final TicketInfo toAbnormalDetails(AbnormalDetailsResponse source) {
        List<Picture> result = new ArrayList<>();
        List<AbnormalDetailsResponse.FileInfoListBean> fileInfoList = source.getFileInfoList();
        Iterator<AbnormalDetailsResponse.FileInfoListBean> ite = fileInfoList.iterator();
        
        while (ite.hasNext()) {
            AbnormalDetailsResponse.FileInfoListBean file = ite.next();
            result.add(new Picture(file.getId(), file.getUrl(), file.getUrls()));
        }
        
        return new TicketInfo(source.getStatusName(), source.getTypeName(), source.getSubTypeName(), source.getStreetName(),source.getParkCodes(), source.getContent(), source.getOperatorName(), result);
    }
}
