/*
 * Wraps UserApi calls in RxJava streams for one logged-in session and caches the user profile in
 * LiveData. Most public calls share one shape. When isNetworkUnavailable() is true they return the
 * base class's error stream at once. Otherwise they create a stream whose subscription runs the
 * request on Schedulers.io(), unwraps it with handleApiResponse() or handlePayloadResponse(), maps
 * it with a to* method, logs, and forwards the outcome to the emitter. Nothing is sent until a
 * caller subscribes, and setDisposable ties disposal of the returned stream to the request.
 * setOperator feeds toUserProfile, and fetchOnDuty pushes its result into the session.
 */
package app.data.remote;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

import app.network.api.UserApi;
import app.service.ServiceProvider;
import app.push.holder.EmptyHolderA;
import app.exception.SessionExpiredException;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.StringUtils;
import app.parking.data.CodeInfo;
import app.parking.pos.client.entity.DutyCalendar;
import app.parking.data.ListResult;
import app.parking.data.PageInfo;
import app.parking.data.ParkingArea;
import app.parking.data.CarportInfo;
import app.parking.data.SignInResult;
import app.parking.data.ParkingRecord2;
import app.parking.data.LeaveReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.BerthGroupResponse;
import net.valvoro.parking.pos.network.model.responses.CheckInRecordsItemResponse;
import net.valvoro.parking.pos.network.model.responses.CheckInResponse;
import net.valvoro.parking.pos.network.model.responses.DutyCalendarResponse;
import net.valvoro.parking.pos.network.model.responses.DutyInfosResponse;
import net.valvoro.parking.pos.network.model.responses.InputPhoneResponse;
import net.valvoro.parking.pos.network.model.responses.OnDutyResponse;
import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ShiftRecordResponse;
import net.valvoro.parking.pos.network.model.responses.TempLeaveResponse;
import net.valvoro.parking.pos.network.model.responses.UserProfileResponse;
import net.valvoro.parking.pos.utils.SecurityUtils;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableError;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Built by UserSession with that session's UserApi proxy; it holds per-session state that the
 * callbacks on Schedulers.io() read and write.
 */
public class UserRepository extends BaseRemoteRepository {

    /**
     * Every network method in this class sends its request through this proxy.
     */
    public final UserApi api;
    /**
     * Used only by changePassword, which encrypts both passwords before sending them.
     */
    public final SecurityUtils securityUtils;
    /**
     * Cached profile. Its value stays null until the first successful refreshUserProfile, and
     * getUserProfileLiveData checks that null to decide whether to load.
     */
    public final MutableLiveData<CarportInfo> userProfile = new MutableLiveData<>();
    /**
     * Sent with fetchShiftDetails; UserSession passes the user's operator area id here.
     */
    public String areaId;
    /**
     * Copied into each CarportInfo built by toUserProfile. It stays null, and operatorId stays 0,
     * until setOperator is called.
     */
    public String operatorName;
    public int operatorId;
    /**
     * Set true when a refreshUserProfile stream is subscribed and false in both its success and
     * error callbacks. It is never set when the network check returns early.
     */
    public boolean profileLoading;

    public UserRepository(final UserApi api, final SecurityUtils securityUtils, String areaId) {
        this.api = api;
        this.securityUtils = securityUtils;
        this.areaId = areaId;
    }

    /**
     * Loads the current shift. The steps run in this order: unwrap the response, convert it with
     * toOnDuty, store it in the session through updateOnDuty so every session repository receives
     * it, then log and emit. On failure the session's on-duty value is set to null before the
     * error reaches the caller. Objects.requireNonNull throws NullPointerException if getSession()
     * returns null.
     */
    public Observable<CodeInfo> fetchOnDuty() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        // Everything inside create runs once per subscription, so subscribing twice sends two
        // requests.
        return Observable.create(emitter -> {
            emitter.setDisposable(api.getCurrentShiftDetail()
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(this::toOnDuty)
                    .doOnNext((Consumer<CodeInfo>) info -> Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).updateOnDuty(info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(info -> {
                        LogUtil.logParkingDebug("On duty information refreshed.");
                        // Only onNext or onError is ever signalled. Neither this method nor any
                        // other Observable method in this class calls onComplete, so callers
                        // should react to the item rather than to completion.
                        emitter.onNext(info);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to refresh on duty information. %s", error.toString()));
                        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).updateOnDuty((CodeInfo) null);
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Returns the same LiveData instance on every call; observers receive the profile once the
     * background load posts it.
     */
    public LiveData<CarportInfo> getUserProfileLiveData() {
        // A refresh starts only when userProfile.getValue() yields null and no load is running, so
        // repeated reads cost at most one request.
        if (userProfile.getValue() == null && !profileLoading) {
            refreshUserProfileQuietly();
        }
        return userProfile;
    }

    /**
     * Fire-and-forget: the request is subscribed on Schedulers.io() and the returned Disposable is
     * not kept, so callers can neither cancel nor observe it, and errors are only logged. No
     * network check runs first.
     */
    public void reportLogout() {
        api.logout()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    LogUtil.logParkingDebug("Told server that user logged out.");
                }, error -> {
                    LogUtil.logParkingWarning("Error occurs.");
                });
    }

    /**
     * Fetches the profile, maps it with toUserProfile, posts it to userProfile, and then
     * completes. toUserProfile reads operatorName and operatorId as they are when the response
     * arrives.
     */
    public Completable refreshUserProfile() {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable.create(emitter -> {
            this.profileLoading = true;
            emitter.setDisposable(api.getProfile()
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(this::toUserProfile)
                    .subscribeOn(Schedulers.io())
                    .subscribe(info -> {
                        // The flag is cleared in both callbacks. After a failure userProfile is
                        // still null, so a later getUserProfileLiveData call starts a new load.
                        this.profileLoading = false;
                        LogUtil.logParkingDebug("User profile refreshed.");
                        // userProfile receives the new profile before emitter.onComplete() is called.
                        userProfile.postValue(info);
                        emitter.onComplete();
                    }, error -> {
                        this.profileLoading = false;
                        LogUtil.logTaggedJson("Failed to refresh user profile. %s", error.toString());
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Subscribes to refreshUserProfile and discards the outcome. Both success and failure,
     * including an unavailable network, are only logged, and a failure leaves userProfile
     * unchanged.
     */
    public final void refreshUserProfileQuietly() {
        refreshUserProfile().subscribe(() -> {
            LogUtil.logParkingDebug("Internal process done.");
        }, error -> {
            LogUtil.logParkingDebug("Internal process failed.");
        });
    }

    /**
     * Builds a CarportInfo from the response plus the operator fields held in this class. The
     * linked flag is true only for the exact string "Y": "Y" gives true, while "N", "y" or null
     * give false, because "Y".equals(null) is false.
     */
    public final CarportInfo toUserProfile(UserProfileResponse response) {
        return new CarportInfo(
                response.name(),
                response.jobNumber(),
                response.phone(),
                operatorName,
                operatorId,
                "Y".equals(response.isWechatLinked()),
                response.invitationCode()
        );
    }

    /**
     * Copies id, startTime and endTime from the response unchanged.
     */
    public final CodeInfo toOnDuty(final OnDutyResponse data) {
        return new CodeInfo(data.id(), data.startTime(), data.endTime());
    }

    /**
     * Both passwords are encrypted inside create, that is, at subscription time. If either
     * encrypted value is blank, the stream fails with IllegalArgumentException and no request is
     * made.
     */
    public Completable changePassword(final String currentPassword, final String newPassword) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable.create(emitter -> {
            final String prePassword = securityUtils.encryptPassword(currentPassword);
            final String rePassword = securityUtils.encryptPassword(newPassword);
            if (StringUtils.isBlank(prePassword) || StringUtils.isBlank(rePassword)) {
                emitter.onError(new IllegalArgumentException("Neither old password and new password can't be blank."));
            } else {
                // The server receives nullToEmpty(encryptPassword(raw)) for each password.
                // Dropping or reordering either step changes the values sent.
                emitter.setDisposable(api.modifyPassword(nullToEmpty(prePassword), nullToEmpty(rePassword))
                        .compose(handlePayloadResponse())
                        .ignoreElements()
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {
                            // Reached only after handlePayloadResponse accepts the reply.
                            // ignoreElements has already dropped the payload, so success carries
                            // no data.
                            LogUtil.logParkingDebug("Successfully changed login password.");
                            emitter.onComplete();
                        }, error -> {
                            LogUtil.logParkingWarning(String.format("Failed to change the login password. %s", error.toString()));
                            emitter.onError(error);
                        }));
            }
        });
    }

    /**
     * Returns the operator's settings map for operateId exactly as the server sends it. If data()
     * is null, the stream fails, because RxJava's map rejects a null result; the same holds for
     * every .map(ApiResponse::data) in this class.
     */
    public Observable<Map<String, String>> fetchConfig(String operateId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.getOperatorSetting(operateId)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(settings -> {
                        LogUtil.logParkingDebug("Successfully getConfig.");
                        emitter.onNext(settings);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getConfig. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Passes the ShiftRecordResponse list on without mapping.
     */
    public Observable<List<ShiftRecordResponse>> fetchShiftRecords() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listShiftRecords()
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(records -> {
                        LogUtil.logParkingDebug("Successfully getShiftRecordList.");
                        emitter.onNext(records);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getShiftRecordList. %s", error.toString()));
                        // Apart from fetchOnDuty, this is the only method in this class whose
                        // failure clears the session's on-duty value. That clearing hands null to
                        // each repository that UserSession.updateOnDuty updates.
                        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).updateOnDuty((CodeInfo) null);
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Requests the details of one shift record within areaId; the response list is passed on
     * unmapped.
     */
    public Observable<List<ShiftDetailResponse>> fetchShiftDetails(String recordId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listShiftDetails(areaId, recordId)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(details -> {
                        LogUtil.logParkingDebug("Successfully getShiftDetailList.");
                        emitter.onNext(details);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getShiftDetailList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Loads the berth groups and converts them with toBerthGroups. An empty server list arrives as
     * an empty list, while a null data() fails the stream before the mapper runs.
     */
    public Observable<List<ParkingRecord2>> fetchBerthGroups() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.getCurrentGroupNames()
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(this::toBerthGroups)
                    .subscribeOn(Schedulers.io())
                    .subscribe(records -> {
                        LogUtil.logParkingDebug("Successfully getBerthGroup.");
                        emitter.onNext(records);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getBerthGroup. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Sends the device id to the server; success carries no data. subscribeOn sits before
     * ignoreElements here, and the request still runs on Schedulers.io().
     */
    public Completable modifyDeviceId(String deviceId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable.create(emitter -> {
            emitter.setDisposable(api.modifyDeviceId(deviceId)
                    .compose(handlePayloadResponse())
                    .subscribeOn(Schedulers.io())
                    .ignoreElements()
                    .subscribe(() -> {
                        LogUtil.logParkingDebug("modifyPushid loaded.");
                        emitter.onComplete();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load modifyPushid. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Returns the server's POS settings map as received, with no conversion.
     */
    public Observable<Map<String, String>> fetchPosConfig() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.getPosConfig()
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(settings -> {
                        LogUtil.logParkingDebug("getPosConfig loaded.");
                        emitter.onNext(settings);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load getPosConfig. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Same flow as fetchPosConfig, but it reads the QR-code settings endpoint.
     */
    public Observable<Map<String, String>> fetchPosQrcodeConfig() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.getPosQrcodeConfig()
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(settings -> {
                        LogUtil.logParkingDebug("posQrcodeConfig loaded.");
                        emitter.onNext(settings);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load posQrcodeConfig. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * year and month are passed to the server as given; toDutyCalendar turns the response into a
     * DutyCalendar.
     */
    public Observable<DutyCalendar> fetchSignInCalendar(int year, int month) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.getDutyCalendar(year, month)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(this::toDutyCalendar)
                    .subscribeOn(Schedulers.io())
                    .subscribe(calendar -> {
                        LogUtil.logParkingDebug("Sign in calendar loaded.");
                        emitter.onNext(calendar);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load sign calendar. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Copies startWeekday() and days() into a new DutyCalendar.
     */
    public final DutyCalendar toDutyCalendar(DutyCalendarResponse data) {
        return new DutyCalendar(data.startWeekday(), data.days());
    }

    /**
     * Converts each duty item for the given date into a PageInfo and parses its start and end
     * strings with TimeUtil.parseDateTime. An exception thrown during conversion reaches the error
     * callback, because RxJava turns exceptions inside map into onError.
     */
    public Observable<List<PageInfo>> fetchDutyList(String date) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listDutyInfos(date)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(list -> {
                        // Builds a new list for each response; items keep the order the server
                        // sent.
                        List<PageInfo> dutyInfos = new ArrayList<>();
                        for (DutyInfosResponse item : list) {
                            PageInfo dutyInfo = new PageInfo(item.id(), item.name(), TimeUtil.parseDateTime(item.startTime()), TimeUtil.parseDateTime(item.endTime()), item.psid());
                            dutyInfos.add(dutyInfo);
                        }
                        return dutyInfos;
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        LogUtil.logParkingDebug("SignIn duty info loaded.");
                        emitter.onNext(list);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load signin duty info. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Loads every check-in record for one date in a single response and parses signinTime with
     * TimeUtil.parseDate. fetchSignInRecordPage maps the same item type but reads it in pages.
     */
    public Observable<List<ParkingArea>> fetchSignInRecords(String date) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listDailyCheckInRecords(date)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(list -> {
                        List<ParkingArea> checkInRecords = new ArrayList<>();
                        for (CheckInRecordsItemResponse item : list) {
                            ParkingArea checkInRecord = new ParkingArea(item.recordId(), TimeUtil.parseDate(item.signinTime()), item.checkPoint(),
                                    item.signinType(), item.notSettlement(), item.notVerified(),
                                    item.fileUrl(), item.fileUrls(), item.psId());
                            checkInRecords.add(checkInRecord);
                        }
                        return checkInRecords;
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        LogUtil.logParkingDebug("SignIn Item info loaded.");
                        emitter.onNext(list);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load signin Item info. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Reads one page of up to ten records after nextId. The mapper works on the whole ApiResponse
     * rather than on data(), so nextId() is kept, and a null data() gives an empty page instead of
     * an error. To continue, pass the nextId from one ListResult into the next call.
     */
    public Observable<ListResult<ParkingArea>> fetchSignInRecordPage(String date, String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listCheckInRecords(date, 10, nextId)
                    .compose(handleApiResponse())
                    .map(response -> {
                        List<ParkingArea> checkInRecords = new ArrayList<>();
                        if (response.data() != null) {
                            for (CheckInRecordsItemResponse item : response.data()) {
                                ParkingArea checkInRecord = new ParkingArea(item.recordId(), TimeUtil.parseDate(item.signinTime()), item.checkPoint(), item.signinType(), item.notSettlement(), item.notVerified(), item.fileUrl(), item.fileUrls(), item.psId());
                                checkInRecords.add(checkInRecord);
                            }
                        }
                        return new ListResult<>(checkInRecords, response.nextId());
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        LogUtil.logParkingDebug("SignIn Item info loaded.");
                        emitter.onNext(list);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load signin Item info. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Sends a check-in when fromCheckIn is true ("I") and a check-out when it is false ("O").
     * Coordinates are sent as String.valueOf strings, so 120.15 becomes "120.15", in the order
     * location, longitude, latitude; location goes through StringUtils.orNone. The other arguments
     * are sent unchanged, and toCheckInResult turns the reply into a SignInResult.
     */
    public Observable<SignInResult> checkInOut(final String dutyId, final boolean fromCheckIn,
                                           final double longitude, final double latitude,
                                           final String location, final int signInType,
                                           final int shiftState, final String orderkey, final String repairId, final String berthCode,
                                           final String describe, final String code) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.checkIn(dutyId, fromCheckIn ? "I" : "O",
                    StringUtils.orNone(location), String.valueOf(longitude), String.valueOf(latitude), signInType, shiftState, orderkey, repairId, berthCode, describe, code)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .map(this::toCheckInResult)
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        LogUtil.logParkingDebug("Checked in/out.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to check in or out. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Sends one track point. The argument order here is latitude then longitude, the reverse of
     * checkInOut, and both values become strings through String.valueOf.
     */
    public Completable insertTrack(final double latitude, final double longitude, final String driveType, final String remark) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable.create(emitter -> {
            emitter.setDisposable(api.insertTrack(String.valueOf(latitude), String.valueOf(longitude), driveType, remark)
                    .compose(handlePayloadResponse())
                    .subscribeOn(Schedulers.io())
                    .ignoreElements()
                    .subscribe(() -> {
                        LogUtil.logParkingDebug("Successfully insertTrack.");
                        emitter.onComplete();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to insertTrack. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    public Completable addTempLeave(String date, int reasonId) {
        // Three early exits, checked in this order, and none of them calls the server. The first
        // is network unavailable. The second is when isAuthRequired() returns false: an
        // EmptyHolderA is posted to EventBus.getDefault() and the call fails with SessionExpiredException.
        // The third is when observeUser() returns an ObservableError, which gives
        // noShiftErrorCompletable().
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else if (!isAuthRequired()) {
            EventBus.getDefault().post(new EmptyHolderA());
            return Completable.error(new SessionExpiredException());
        } else if (observeUser() instanceof ObservableError) {
            return noShiftErrorCompletable();
        }

        // The request is built only after all three checks pass; observeUser() is evaluated when
        // addTempLeave is called, not when the result is subscribed. Success carries no data.
        return Completable.create(emitter -> {
            emitter.setDisposable(api.addTempLeave(date, reasonId)
                    .compose(handlePayloadResponse())
                    .subscribeOn(Schedulers.io())
                    .ignoreElements()
                    .subscribe(() -> {
                        LogUtil.logParkingDebug("addTempLeave loaded.");
                        emitter.onComplete();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load addTempLeave. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Reads one page of up to ten temporary-leave entries after nextId. Like
     * fetchSignInRecordPage, it maps the whole response, so nextId() is kept for the next call.
     */
    public Observable<ListResult<LeaveReason>> fetchLeaves(String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listTempLeaves(10, nextId)
                    .compose(handleApiResponse())
                    .map(this::toCheckInRecordPage)
                    .subscribeOn(Schedulers.io())
                    .subscribe(records -> {
                        LogUtil.logParkingDebug("getTempLeaveList loaded.");
                        emitter.onNext(records);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load getTempLeaveList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Converts each TempLeaveResponse into a LeaveReason in server order. When data() is null or
     * empty, the page holds an empty list but still carries nextId().
     */
    public final ListResult<LeaveReason> toCheckInRecordPage(final ApiResponse<List<TempLeaveResponse>> entities) {
        List<LeaveReason> out = new ArrayList<>();
        if (entities == null || entities.data() == null || entities.data().size() == 0) {
            return new ListResult<LeaveReason>(out, entities.nextId());
        } else {
            for (TempLeaveResponse it : entities.data()) {
                LeaveReason dto = new LeaveReason(it.getId(), it.getCreateTime(), it.getReasonName(), it.getLeaveTime());
                out.add(dto);
            }
        }
        return new ListResult<LeaveReason>(out, entities.nextId());
    }

    /**
     * Passes the four values unchanged to insertOperationLog; success carries no data.
     */
    public Completable submitPhone(String phoneNumber, Integer logType, String billId, String content) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable.create(emitter -> {
            emitter.setDisposable(api.insertOperationLog(phoneNumber, logType, billId, content)
                    .compose(handlePayloadResponse())
                    .subscribeOn(Schedulers.io())
                    .ignoreElements()
                    .subscribe(() -> {
                        LogUtil.logParkingDebug("submitPhone loaded.");
                        emitter.onComplete();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load submitPhone. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * operatorId and operatorLevel are sent as null when TextUtils.isEmpty is true for them: ""
     * becomes null, while "7" stays "7". Each page holds up to ten items, and response.data() and
     * nextId() are wrapped in a ListResult as they arrive.
     */
    public Observable<ListResult<InputPhoneResponse>> fetchInputPhoneList(String operatorId, String operatorLevel, String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create(emitter -> {
            emitter.setDisposable(api.listOperationLogDetails(TextUtils.isEmpty(operatorId) ? null : operatorId, TextUtils.isEmpty(operatorLevel) ? null : operatorLevel, 10, nextId)
                    .compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        LogUtil.logParkingDebug("getInputPhoneList loaded.");
                        emitter.onNext(new ListResult<InputPhoneResponse>(response.data(), response.nextId()));
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load getInputPhoneList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Sends code and state to the link endpoint and completes on the first payload that passes
     * handlePayloadResponse. Unlike most methods here, no network check runs first.
     */
    public Completable linkWechat(String code, String state) {
        return Completable.create(emitter -> {
            emitter.setDisposable(api.linkWechat(code, state)
                    .compose(handlePayloadResponse())
                    .subscribeOn(Schedulers.io())
                    .subscribe(payload -> {
                        LogUtil.logParkingDebug("Successfully linked the Wechat account.");
                        emitter.onComplete();
                    }, error -> {
                        LogUtil.logParkingWarning("Failed to link the Wechat account.");
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Calls the unlink endpoint with no arguments and, like linkWechat, skips the network check.
     */
    public Completable unlinkWechat() {
        return Completable.create(emitter -> {
            emitter.setDisposable(api.unlinkWechat()
                    .compose(handlePayloadResponse())
                    .subscribeOn(Schedulers.io())
                    .subscribe(payload -> {
                        LogUtil.logParkingDebug("Successfully unlinked the Wechat account.");
                        emitter.onComplete();
                    }, error -> {
                        LogUtil.logParkingWarning("Failed to unlink the Wechat account.");
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Only stores the values. A profile already in userProfile keeps the old values until the next
     * refreshUserProfile.
     */
    public void setOperator(String operatorName, int operatorId) {
        this.operatorName = operatorName;
        this.operatorId = operatorId;
    }

    /**
     * A null or empty list gives an empty list. Each entry's isMy flag becomes true only for the
     * exact string "Y".
     */
    public final List<ParkingRecord2> toBerthGroups(final List<BerthGroupResponse> entities) {
        final List<ParkingRecord2> out = new ArrayList<>();
        if (entities != null && entities.size() != 0) {
            for (final BerthGroupResponse it : entities) {
                out.add(new ParkingRecord2(it.getId(), it.getName(), "Y".equals(it.getIsMy())));
            }
        }
        return out;
    }

    /**
     * Parses date() with TimeUtil.parseDate and copies pointName, fileUrl and fileUrls unchanged.
     */
    public final SignInResult toCheckInResult(final CheckInResponse data) {
        return new SignInResult(TimeUtil.parseDate(data.date()), data.pointName(), data.fileUrl(), data.fileUrls());
    }
}
