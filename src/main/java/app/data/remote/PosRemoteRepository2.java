/*
 * Wraps calls to the IllegalApi service in RxJava Observable or Completable streams and turns the
 * service's response models into the app's own data classes. Every public method that returns a
 * stream first asks the inherited isNetworkUnavailable. When that reports true, the method returns
 * the inherited networkError or networkErrorCompletable and builds no request. Otherwise the call
 * goes through the inherited handleApiResponse or handlePayloadResponse, its payload is unwrapped
 * and passed to one of the converter methods below, and the result is logged and forwarded to a
 * new emitter whose work runs on the io scheduler. fetchGroupGoalList and fetchArrearNoticeList
 * first get the user's CodeInfo from observeUser and put its code into the request.
 */
package app.data.remote;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.schedulers.Schedulers;

import app.network.api.IllegalApi;
import app.util2.AppContextHolder;
import app.util2.DeviceUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.parking.data.CodeInfo;
import app.parking.data.ForensicsDetail;
import app.parking.data.ForensicsRecord;
import app.parking.data.UserInfo;
import app.parking.data.HelpDetail;
import app.parking.data.FoulVerifyRecord;
import app.parking.data.ListResult;
import app.parking.data.IrregularRecord;
import app.parking.data.OrderDetail;
import app.parking.data.ReasonItem;
import app.parking.data.HelpRecord;
import app.parking.data.Picture;
import app.parking.data.AuthToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ArrearNoticeDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ArrearNoticeResponse;
import net.valvoro.parking.pos.network.model.responses.ArrearUploadResponse;
import net.valvoro.parking.pos.network.model.responses.CheckUpdateResponse;
import net.valvoro.parking.pos.network.model.responses.ConstantResponse;
import net.valvoro.parking.pos.network.model.responses.FileInfoResponse;
import net.valvoro.parking.pos.network.model.responses.ForensicsDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ForensicsRecordResponse;
import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;
import net.valvoro.parking.pos.network.model.responses.HelpDetailResponse;
import net.valvoro.parking.pos.network.model.responses.IllegalListResponse;
import net.valvoro.parking.pos.network.model.responses.IrregularDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIrregularResponse;
import net.valvoro.parking.pos.network.model.responses.PeopleHelpResponse;
import net.valvoro.parking.pos.network.model.responses.RecoverAchieveResponse;
import net.valvoro.parking.pos.network.model.responses.WorkbenchConfigResponse;

/**
 * Inherits the network check, the error streams, the response transformers and observeUser from
 * BaseRemoteRepository. It declares only two final fields, so each method builds an independent
 * stream from them.
 */
public class PosRemoteRepository2 extends BaseRemoteRepository {

    /**
     * The service that every request in this class goes through. It is set once by the
     * constructor.
     */
    public final IllegalApi api;
    /**
     * Passed unchanged as the first argument to countWaitingHelp, getHelpDetail, checkUpdate and
     * solveHelp; no other call in this class sends it. It is fixed at construction, so using a new
     * token needs a new instance.
     */
    public final String token;

    /**
     * Stores both arguments as given, with no null check. A null api fails only when a returned
     * stream is subscribed and the request is built.
     */
    public PosRemoteRepository2(IllegalApi api, String token) {
        this.api = api;
        this.token = token;
    }

    /**
     * Emits the number that countWaitingHelp returns for the held token. As in every stream method
     * here, the network check runs when the method is called. The request itself is built inside
     * Observable.create, so it runs once per subscription: subscribing twice sends two requests.
     */
    public Observable<Integer> fetchHelpCount() {
        // When the token has expired, no request is made and the caller receives whatever
        // networkError returns.
        if (!isNetworkUnavailable()) {
            // setDisposable ties the inner subscription to the returned stream, so disposing the
            // returned Observable also disposes the request. The inner subscribe forwards only
            // onNext and onError. Subscribers therefore get the value or the error but never an
            // onComplete, and the same holds for every Observable method in this class.
            return Observable.create(source -> source.setDisposable(
                    api.countWaitingHelp(token)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getHelpCount.");
                                        // onNext is called on the io thread that ran the request.
                                        // No observeOn is applied here, so moving to another
                                        // thread is left to the caller.
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getHelpCount. %s", throwable.toString()));
                                        // The throwable is logged through its toString and
                                        // forwarded as it is, not wrapped, so callers can still
                                        // check its type.
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Loads the dictionary entries for dictType and converts them with toConstantList into
     * ReasonItem values in server order. RxJava 2 rejects a null coming out of a map step, and
     * toConstantList cannot iterate null. A payload without a list therefore ends in onError, not
     * in an empty list.
     */
    public Observable<List<ReasonItem>> fetchConstantList(String dictType) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.listDataDictionary(dictType)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toConstantList)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getConstantList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getConstantList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Same pattern as fetchHelpCount, but countVideoIllegal is called without the token.
     */
    public Observable<Integer> fetchIllegalCount() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.countVideoIllegal()
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getIllegalCount.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getIllegalCount. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Emits the Long payload of getCorpseCarConfig unchanged; no conversion is applied here.
     */
    public Observable<Long> fetchLongParkingConfig() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getCorpseCarConfig()
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getLongParkingConfig.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getLongParkingConfig. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Fetches one help entry by id, sending the token, and converts it through toHelpDetail. A
     * null payload fails at the unwrapping map step, before toHelpDetail runs, so the subscriber
     * sees onError.
     */
    public Observable<HelpDetail> fetchHelpDetail(String id) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getHelpDetail(token, id)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toHelpDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getHelpDetail.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getHelpDetail. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Sends the token, the device serial number and the fixed value 14, then lets parseCheckUpdate
     * decide whether an update is offered. The serial is read from the context held by
     * AppContextHolder and passed through nullToEmpty. The 14 sent here is the same value
     * parseCheckUpdate compares against, so the two must change together. The whole ApiResponse is
     * mapped rather than its data, so a null payload reaches parseCheckUpdate, which handles it,
     * instead of failing in an unwrapping map.
     */
    public Observable<AuthToken> checkUpdate() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.checkUpdate(token, nullToEmpty(DeviceUtils.getSerialNumber(AppContextHolder.getInstance().getContext())), 14)
                            .compose(handleApiResponse())
                            .map(this::parseCheckUpdate)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully checkUpdate.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to checkUpdate. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Here the config object is unwrapped inside the success callback, where getUploadNotice is
     * read and passed to onNext. An RxJava 2 emitter turns onNext(null) into onError with a
     * NullPointerException. A config without an upload notice therefore arrives as an error, not
     * as an empty value.
     */
    public Observable<String> fetchUploadNotice() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getPosOrderConfig()
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getNoticeConfig.");
                                        source.onNext(value.getUploadNotice());
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getNoticeConfig. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Reads the message switch settings and reduces them with toPosMsgMap to one status number per
     * message type.
     */
    public Observable<Map<String, Integer>> fetchPosMsgConfig() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getPosMsgConfig()
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toPosMsgMap)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getPosMsgConfig.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getPosMsgConfig. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Emits the WorkbenchConfigResponse model itself with no converter, so callers work with the
     * network model directly.
     */
    public Observable<WorkbenchConfigResponse> fetchWorkTabConfig() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getWorkbenchConfig()
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getWorkTabConfig.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getWorkTabConfig. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Sends the device's current time, formatted by TimeUtil.formatDate, and emits the server's
     * Boolean answer. The Date is created inside the create lambda, at subscription rather than
     * when verifyTime is called, so a subscription made later sends a later time.
     */
    public Observable<Boolean> verifyTime() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.checkSystemTime(TimeUtil.formatDate(new Date()))
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully verifyTime.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to verifyTime. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Requests records for nextId together with the fixed value 10. parseForensicsPage receives
     * the whole response because it needs both the data list and the response's nextId.
     */
    public Observable<ListResult<ForensicsRecord>> fetchForensicsList(String nextId) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.listIllegalRecords(10, nextId)
                            .compose(handleApiResponse())
                            .map(this::parseForensicsPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getForensicsList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getForensicsList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Same conversion as fetchConstantList, but against the operator dictionary call. Both share
     * toConstantList, so a change to ReasonItem affects both.
     */
    public Observable<List<ReasonItem>> fetchOperatorConstantList(String dictType) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.listOperatorDataDictionary(dictType)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toConstantList)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getOperatorConstantList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getOperatorConstantList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Emits the group goal list for the user's code. The cast in the map step is unchecked because
     * of the raw ApiResponse. A payload whose elements have another type fails only where a caller
     * reads an element, with a ClassCastException.
     */
    public Observable<List<GroupGoalListResponse>> fetchGroupGoalList() {
        if (!isNetworkUnavailable()) {
            // If observeUser returns an ObservableEmpty, the method returns noShiftError and
            // makes no request. Otherwise the code of the emitted CodeInfo is sent to
            // listGroupGoal.
            Observable<CodeInfo> observable = observeUser();
            // The cast to raw Observable is what lets instanceof compile: ObservableEmpty is
            // declared as an Observable of Object, which cannot be converted to
            // Observable<CodeInfo>. observeUser is called once here, when the method is called,
            // and each subscription then subscribes to that same observable again.
            if ((Observable) observable instanceof ObservableEmpty) {
                return noShiftError();
            }
            // flatMap makes one listGroupGoal request for each CodeInfo the user observable emits.
            // If it emits several times, the subscriber gets several lists.
            return Observable.create(source -> source.setDisposable(
                    observable.flatMap(
                            value -> api.listGroupGoal(((CodeInfo) value).getCode())
                    )
                            .compose(handleApiResponse())
                            .map(item -> (List<GroupGoalListResponse>) ((ApiResponse) item).data())
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getGroupGoalList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getGroupGoalList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Lists evidence log entries and maps them into UserInfo with toUploadList. An empty list
     * gives an empty result; a null payload fails at the unwrapping map.
     */
    public Observable<List<UserInfo>> fetchMyUpload() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.listCallEvidenceLog()
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toUploadList)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getMyUpload.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getMyUpload. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Forwards the RecoverAchieveResponse model unchanged.
     */
    public Observable<RecoverAchieveResponse> fetchRecoverAchieve() {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.recoverAchieve()
                                .compose(handleApiResponse())
                                .map(ApiResponse::data)
                                .subscribeOn(Schedulers.io())
                                .subscribe(value -> {
                                            LogUtil.logParkingDebug("Successfully getRecoverAchieve.");
                                            source.onNext(value);
                                        }, throwable -> {
                                            LogUtil.logParkingWarning(String.format("Failed to getRecoverAchieve. %s", throwable.toString()));
                                            source.onError(throwable);
                                        }
                                )));
        }
        return networkError();
    }

    /**
     * Parses text as a double and returns -1.0 on any failure. "12.5" gives 12.5. "abc" throws
     * NumberFormatException and null throws NullPointerException; both are caught and give -1.0. A
     * real value of -1.0 therefore cannot be told apart from a failure. toIllegalPage uses this
     * for longitude and latitude.
     */
    public final double parseDoubleOrDefault(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Throwable throwable) {
            return -1.0d;
        }
    }

    /**
     * Fetches one forensics record by id and converts it, together with its pictures, through
     * toForensicsDetail.
     */
    public Observable<ForensicsDetail> fetchForensicsDetail(String id) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getIllegalDetail(id)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toForensicsDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully checkUpdate.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to checkUpdate. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Converts the detail through toIrregularDetail, which keeps only the URL of each picture.
     */
    public Observable<OrderDetail> fetchIrregularDetail(String id) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getIrregularDetail(id)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toIrregularDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getIrregularDetail.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getIrregularDetail. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Emits the Boolean payload that isIrregular returns for outTradeNo.
     */
    public Observable<Boolean> addIrregularCheck(String outTradeNo) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.isIrregular(outTradeNo)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully addIrregular.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to addIrregular. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Sends a new violation with plate color, car type, plate number, position, address text,
     * remark and fileId. address and detailedAddress go through StringUtils.orNone, while remark
     * and fileId are sent as given.
     */
    public Completable submitFoul(int plateColor, String carType, String platenumber, double longitude, double latitude, String address, String detailedAddress, String remark, String fileId) {
        if (!isNetworkUnavailable()) {
            // Works the same way as the Observable methods: the request starts once per
            // subscription and runs on io, and disposing the Completable disposes the request.
            // Completion is signalled only when a value passes handlePayloadResponse.
            return Completable.create(source -> source.setDisposable(
                     api.insertIllegal(plateColor, carType, platenumber, longitude, latitude, StringUtils.orNone(address), StringUtils.orNone(detailedAddress), remark, fileId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully submitFoul.");
                                        source.onComplete();
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to submitFoul. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkErrorCompletable();
    }

    /**
     * Sends the token, the help id, a processing type and a remark. It finishes with onComplete
     * and carries no data.
     */
    public Completable solveHelp(String id, String type, String remark) {
        if (!isNetworkUnavailable()) {
            return Completable.create(source -> source.setDisposable(
                     api.solveHelp(token, id, type, remark)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully solveHelp.");
                                        source.onComplete();
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to solveHelp. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkErrorCompletable();
    }

    /**
     * Turns the numeric result text into a label. "0", "1" and "2" each give a fixed label, and
     * any other integer, such as "7", gives empty text. null returns empty text at once. Text that
     * is not an integer, such as "x", throws NumberFormatException inside the try; the exception
     * is caught and the method falls through to the last return, so it never throws.
     */
    public final String illegalResultText(String result) {
        if (result == null) return "";

        try {
            Integer intResult = Integer.valueOf(result);
            switch (intResult) {
                case 0:
                    return "违停";
                case 1:
                    return "没有违停";
                case 2:
                    return "无法取证";
            }
            return "";
        } catch (Throwable throwable) { }

        return "";
    }

    /**
     * Builds one IrregularRecord per item in server order. A null or empty data list returns a new
     * empty list with a null next id, so an empty page never carries the server's nextId even when
     * the response had one. Otherwise the response's nextId is passed along.
     */
    public final ListResult<IrregularRecord> parseIrregularPage(ApiResponse<List<ParkingIrregularResponse>> response) {
        List<IrregularRecord> records = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(records, null);
        }

        for (ParkingIrregularResponse item : response.data()) {
            records.add(
                    new IrregularRecord(
                            item.getNsId(),
                            item.getNsCreateTime(),
                            item.getPlatenumberSystem(),
                            item.getPlateColor(),
                            item.getStreetName(),
                            item.getParkplaceCode()
                    )
            );
        }

        return new ListResult<>(records, response.nextId());
    }

    /**
     * verified picks the first argument: true sends 2 and false sends 1, together with the fixed
     * value 10 and nextId. The page is built by toIllegalPage, which receives only the data list.
     */
    public Observable<ListResult<FoulVerifyRecord>> fetchIllegalList(boolean verified, String nextId) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.listVideoIllegal(verified ? 2 : 1, 10, nextId)
                    .compose(handleApiResponse())
                                .map(ApiResponse::data)
                                .map(this::toIllegalPage)
                                .subscribeOn(Schedulers.io())
                                .subscribe(value -> {
                                                LogUtil.logParkingDebug("Successfully getIllegalList.");
                                                source.onNext(value);
                                            }, throwable -> {
                                                LogUtil.logParkingWarning(String.format("Failed to getIllegalList. %s", throwable.toString()));
                                                source.onError(throwable);
                                            }
                                        )));
        }
        return networkError();
    }

    /**
     * Copies id, creation time, address, plate color and plate number into a ForensicsRecord for
     * each item, in server order, and attaches the response's nextId. There is no null check on
     * the data list. A missing list throws NullPointerException, which the calling map step turns
     * into onError.
     */
    public final ListResult<ForensicsRecord> parseForensicsPage(ApiResponse<List<ForensicsRecordResponse>> response) {
        List<ForensicsRecord> data = new ArrayList<>();
        for (ForensicsRecordResponse item : response.data()) {
            data.add(
                    new ForensicsRecord(
                            item.getId(),
                            item.getCreateTime(),
                            item.getAddress(),
                            item.getPlateColor(),
                            item.getPlatenumber()
                    )
            );
        }

        return new ListResult<>(data, response.nextId());
    }

    /**
     * Copies ten fields of each help response into a HelpRecord, in server order, and attaches the
     * response's nextId. Like parseForensicsPage it iterates the data list directly, so that list
     * must not be null.
     */
    public final ListResult<HelpRecord> parseHelpPage(ApiResponse<List<PeopleHelpResponse>> response) {
        List<HelpRecord> data = new ArrayList<>();
        HelpRecord item;
        for (PeopleHelpResponse helpResponse : response.data()) {
            item = new HelpRecord(
                    helpResponse.getId(),
                    helpResponse.getCreateTime(),
                    helpResponse.getUserPhone(),
                    helpResponse.getPlateNumber(),
                    helpResponse.getAddress(),
                    helpResponse.getContent(),
                    helpResponse.getStatus(),
                    helpResponse.getLongitude(),
                    helpResponse.getLatitude(),
                    helpResponse.getProcessTime()
            );
            data.add(item);
        }

        return new ListResult<>(data, response.nextId());
    }

    /**
     * finished picks the status text "finished" or "unfinished". The fixed "1301" and 10 are sent
     * unchanged along with nextId. Unlike fetchHelpDetail and solveHelp, this call sends no token.
     */
    public Observable<ListResult<HelpRecord>> fetchHelpList(boolean finished, String nextId) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.listHelpDetails("1301", (finished ? "finished" : "unfinished"), 10, nextId)
                            .compose(handleApiResponse())
                            .map(this::parseHelpPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getHelpList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getHelpList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Sends detailId, type and fileId to updateCallEvidenceFileId and completes without data.
     */
    public Completable updateFileId(String detailId, String type, String fileId) {
        if (!isNetworkUnavailable()) {
            return Completable.create(source -> source.setDisposable(
                     api.updateCallEvidenceFileId(detailId, type, fileId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully updateFileId.");
                                        source.onComplete();
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to updateFileId. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkErrorCompletable();
    }

    /**
     * Offers an update only when the payload exists and its newVersion is greater than 14. For
     * newVersion 15 it returns an AuthToken with true, the download URL, the update type, the
     * description and 15. For newVersion 14 or 10 it returns the same result as a null payload:
     * false, three nulls and 0.
     */
    public final AuthToken parseCheckUpdate(ApiResponse<CheckUpdateResponse> response) {
        CheckUpdateResponse data = response.data();
        if (data == null) {
            return new AuthToken(false, null, null, null, 0);
        }

        int oldVersion = 14;
        if (oldVersion < data.newVersion()) {
            return new AuthToken(true, data.downloadUrl(), data.updateType(), data.decription(), data.newVersion());
        }

        return new AuthToken(false, null, null, null, 0);
    }

    /**
     * Maps each upload log entry to a UserInfo. The third and fourth positions get empty text, and
     * the seventh gets the fixed 2 where toArrearNoticeList puts getNotifyStatus. A null or empty
     * input returns a new empty list.
     */
    public final List<UserInfo> toUploadList(List<ArrearUploadResponse> items) {
        List<UserInfo> data = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return data;
        }

        for (ArrearUploadResponse item : items) {
            data.add(
                    new UserInfo(
                            item.getNotifyId(),
                            item.getPlateNumber(),
                            "",
                            "",
                            item.getNotifyName(),
                            item.getLogContent(),
                            2,
                            item.getPlateColor()
                    )
            );
        }

        return data;
    }

    /**
     * For each item, illegalTypeText turns the type number into text and illegalResultText does
     * the same for the result. StringUtils.joinWithBar combines street id and parking space code,
     * and parseDoubleOrDefault parses longitude and latitude. illegalPlateColor is unboxed by
     * intValue and illegalType by the switch in illegalTypeText. An item with either one null
     * throws NullPointerException and fails the whole page.
     */
    public final ListResult<FoulVerifyRecord> toIllegalPage(List<IllegalListResponse> list) {
        List<FoulVerifyRecord> detailRecord = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return new ListResult<>(detailRecord, null);
        }

        for (IllegalListResponse item : list) {
            detailRecord.add(
                    new FoulVerifyRecord(

                            item.illegalId(),
                            item.illegalTime(),
                            illegalTypeText(item.illegalType()),
                            item.illegalPlateColor().intValue(),
                            item.illegalPlatenumber(),
                            StringUtils.joinWithBar(item.illegalStreetId(), item.illegalParkplaceCode()),
                            illegalResultText(item.illegalResult()),
                            item.url(),
                            item.oriImgList(),
                            parseDoubleOrDefault(item.illegalLongitude()),
                            parseDoubleOrDefault(item.illegalLatitude()),
                            item.illegalExplain()
                    )
            );
        }

        // The next id is null in both branches, since this method never sees the response's
        // nextId.
        return new ListResult<>(detailRecord, null);
    }

    /**
     * Emits the ArrearNoticeDetailResponse model for detailId unchanged.
     */
    public Observable<ArrearNoticeDetailResponse> fetchArrearNoticeDetail(String detailId) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getCallEvidenceDetail(detailId)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getForensicsDetail.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getForensicsDetail. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Sends the verification result and explanation for one illegal record. result is passed on as
     * an int with no range check here.
     */
    public Completable checkIllegal(String illegalId, int result, String explain) {
        if (!isNetworkUnavailable()) {
            return Completable.create(source -> source.setDisposable(
                     api.checkIllegal(illegalId, result, explain)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully checkIllegal.");
                                        source.onComplete();
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to checkIllegal. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkErrorCompletable();
    }

    /**
     * Copies id, name and code of each entry into a ReasonItem in input order. The list must not
     * be null; an empty list gives an empty result.
     */
    public final List<ReasonItem> toConstantList(List<ConstantResponse> list) {
        List<ReasonItem> data = new ArrayList<>();
        for (ConstantResponse item : list) {
            data.add(new ReasonItem(item.getId(), item.getName(), item.getCode()));
        }

        return data;
    }

    /**
     * Sends the order id together with picList as a single string and completes without data.
     */
    public Completable addIrregularRecord(String orderId, String picList) {
        if (!isNetworkUnavailable()) {
            return Completable.create(source -> source.setDisposable(
                     api.addIrregular(orderId, picList)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully addIrregular.");
                                        source.onComplete();
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to addIrregular. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkErrorCompletable();
    }

    /**
     * Requests records for nextId, the fixed value 10, the given date and parking place.
     * parseIrregularPage keeps the server's nextId only when the data list is not empty.
     */
    public Observable<ListResult<IrregularRecord>> fetchIrregularList(String nextId, String date, String parkPlace) {
        if (!isNetworkUnavailable()) {
            return Observable.create(source -> source.setDisposable(
                    api.getIrregularList(nextId, 10, date, parkPlace)
                            .compose(handleApiResponse())
                            .map(this::parseIrregularPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getIrregularList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getIrregularList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Converts the notice list with toArrearNoticeList. An empty list emits an empty result. A
     * null list is rejected by RxJava 2 in the unwrapping map before toArrearNoticeList sees it,
     * so it ends in onError.
     */
    public Observable<List<UserInfo>> fetchArrearNoticeList(int status) {
        if (!isNetworkUnavailable()) {
            // This uses the same user check as fetchGroupGoalList. status is sent together with
            // the user's code.
            Observable<CodeInfo> observable = observeUser();
            if ((Observable) observable instanceof ObservableEmpty) {
                return noShiftError();
            }
            // status is captured by the lambda and sent with every code the user observable emits,
            // on each subscription.
            return Observable.create(source -> source.setDisposable(
                    observable.flatMap(
                            value -> api.listCallEvidence(status, value.getCode())
                    ).compose(handleApiResponse())
                            .map(item -> (List<ArrearNoticeResponse>) ((ApiResponse) item).data())
                            .map(this::toArrearNoticeList)
                            .subscribeOn(Schedulers.io())
                            .subscribe(value -> {
                                        LogUtil.logParkingDebug("Successfully getArrearNoticeList.");
                                        source.onNext(value);
                                    }, throwable -> {
                                        LogUtil.logParkingWarning(String.format("Failed to getArrearNoticeList. %s", throwable.toString()));
                                        source.onError(throwable);
                                    }
                            )));
        }
        return networkError();
    }

    /**
     * Returns null for null input. Otherwise it copies each FileInfoResponse into a Picture with
     * id, url and urls, and builds the ForensicsDetail from the record's fields plus that picture
     * list. getFileInfos is iterated directly, so it must not be null.
     */
    public final ForensicsDetail toForensicsDetail(ForensicsDetailResponse input) {
        if (input == null) return null;

        List<Picture> picture = new ArrayList<>();
        for (FileInfoResponse item: input.getFileInfos()) {
            picture.add(new Picture(
                    item.getId(),
                    item.getUrl(),
                    item.getUrls()
            ));
        }

        return new ForensicsDetail(
                input.getPlateColor(),
                input.getCarType(),
                input.getPlatenumber(),
                input.getAddress(),
                input.getDetailedAddress(),
                input.getRemark(),
                input.getCreateTime(),
                picture
        );
    }

    /**
     * Copies the detail field by field into HelpDetail. The score is turned into text by appending
     * 星 to its string form; an integer 4, for example, becomes "4星". input must not be null.
     */
    public final HelpDetail toHelpDetail(HelpDetailResponse input) {
        return new HelpDetail(
                input.getCreateTime(),
                input.getStatusFormat(),
                input.getUserPhone(),
                input.getPlateNumber(),
                input.getAddress(),
                input.getContent(),
                input.getProcessTime(),
                input.getProcessUserName(),
                input.getProcessTypeName(),
                input.getProcessRemark(),
                input.getAppraisalTime(),
                input.getResultScore() + "星",
                input.getResultAppraisal(),
                input.getLongitude(),
                input.getLatitude(),
                input.getStatus()
        );
    }

    /**
     * Maps the type codes 0 to 6 each to a fixed label; any other code, such as 9, gives empty
     * text. The switch unboxes type, so null throws NullPointerException instead of giving empty
     * text.
     */
    public final String illegalTypeText(Integer type) {
        switch (type) {
            case 6:
                return "车牌遮挡";
            case 5:
                return "无牌车";
            case 4:
                return "非机动车";
            case 3:
                return "逆向停车";
            case 2:
                return "压线停车";
            case 1:
                return "占用双车位";
            case 0:
                return "其他问题";
        }

        return "";
    }

    /**
     * Keeps only the URL of each picture, in order, and copies the other fields into OrderDetail.
     * Neither input nor its picture list may be null.
     */
    public final OrderDetail toIrregularDetail(IrregularDetailResponse input) {
        List<String> data = new ArrayList<>();
        for (IrregularDetailResponse.PicListBean item : input.getPicList()) {
            data.add(item.getUrl());
        }

        return new OrderDetail(
                input.getPlatenumberSystem(),
                input.getPlateColor(),
                input.getParkplaceCode(),
                input.getBeginTime(),
                input.getStatus(),
                input.getNsCreateTime(),
                data,
                input.getPrice()
        );
    }

    /**
     * Collapses the switch map of each key into one status per message type. A missing switch
     * entry counts as off, since only the exact text Y turns a switch on: an entry with 语音开关 set
     * to Y and no popup entry gives 1. Keys with the same prefix, such as A_1 and A_2, write to
     * the same entry, and the one read last from data.keySet() wins. A key whose value map is null
     * throws NullPointerException.
     */
    public final Map<String, Integer> toPosMsgMap(Map<String, Map<String, String>> data) {
        Map<String, Integer> msgMap = new HashMap<>();
        for (String key : data.keySet()) {
            // The message type is the part of the key before the first '_'.
            // Status: -1 both switches off, 0 both on, 1 voice only, 2 popup only.
            String msgType = key.split("_")[0];

            Map<String, String> thisInfo = data.get(key);
            boolean isVoiceOn = "Y".equals(thisInfo.get("语音开关"));
            boolean isPopOn = "Y".equals(thisInfo.get("弹窗开关"));
            // Worked through: with voice Y and popup N the middle test is true and isVoiceOn is
            // true, giving 1. With voice N and popup Y it gives 2. With both Y the middle test is
            // false, giving 0.
            int status = !isVoiceOn && !isPopOn ? -1 : !isVoiceOn || !isPopOn ? isVoiceOn ? 1 : 2 : 0;
            msgMap.put(msgType, status);
        }

        return msgMap;
    }

    /**
     * Copies each notice into a UserInfo with detail id, plate number, parking space code, begin
     * time, notify name, log content, notify status and plate color. A null or empty input returns
     * a new empty list. toUploadList fills the same UserInfo positions differently.
     */
    public final List<UserInfo> toArrearNoticeList(List<ArrearNoticeResponse> input) {
        List<UserInfo> data = new ArrayList<>();
        if (input == null || input.size() == 0) {
            return data;
        }

        for (ArrearNoticeResponse item : input) {
            data.add(
                    new UserInfo(
                            item.getDetailId(),
                            item.getPlateNumber(),
                            item.getParkplaceCode(),
                            item.getBeginTime(),
                            item.getNotifyName(),
                            item.getLogContent(),
                            item.getNotifyStatus(),
                            item.getPlateColor()
                    )
            );
        }

        return data;
    }
}
