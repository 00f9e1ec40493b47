package app.data.remote;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.b_2;
import e.a.x.d_2;

import app.network.api.UserApi;
import app.service.ServiceProvider;
import app.push.holder.EmptyHolderA;
import app.exception.SessionExpiredException;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.StringUtils;
import app.parking.data.CodeInfo;
import app.parking.data.DutyCalendar;
import app.parking.data.ListResult;
import app.parking.data.PageInfo;
import app.parking.data.ParkingArea;
import app.parking.data.CarportInfo;
import app.parking.data.CheckInResult;
import app.parking.data.CleanRecord;
import app.parking.data.CheckInRecordDto;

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

/**
 * Remote calls for the logged-in operator's profile, duty, shift, sign-in, leave and settings
 * data. Every call that checks isNetworkUnavailable() first returns the networkError result before
 * any request is built. Failures are logged and then passed on to the caller unchanged.
 */
public class UserRepository extends BaseRemoteRepository {

    public final UserApi api;
    public final SecurityUtils securityUtils;
    public final o<CarportInfo> userProfile = new o<>();
    /**
     * Set from the user's operator area in UserSession; only fetchShiftDetails sends it.
     */
    public String areaId;
    public String operatorName;
    public int operatorId;
    /**
     * Stops getUserProfileLiveData from starting a second profile request while one is still
     * running.
     */
    public boolean profileLoading;

    public UserRepository(final UserApi api, final SecurityUtils securityUtils, String areaId) {
        this.api = api;
        this.securityUtils = securityUtils;
        this.areaId = areaId;
    }

    public e.a.o<CodeInfo> fetchOnDuty() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.getCurrentShiftDetail()
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(this::toOnDuty)
                    .a((d_2<CodeInfo>) info -> Objects.requireNonNull(ServiceProvider.getLoginRepository().getUserSession()).updateOnDuty(info))
                    .b(e.a.c0.b_2.b())
                    .a(info -> {
                        LogUtil.logParkingDebug("On duty information refreshed.");
                        emitter.d(info);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to refresh on duty information. %s", error.toString()));
                        // A failed refresh clears the on-duty info in every repository the session
                        // updates, so stale duty data is not kept after an error.
                        Objects.requireNonNull(ServiceProvider.getLoginRepository().getUserSession()).updateOnDuty((CodeInfo) null);
                        emitter.a(error);
                    }));
        });
    }

    public LiveData<CarportInfo> getUserProfileLiveData() {
        // A refresh starts only when userProfile.a() yields null and no load is running, so
        // repeated reads cost at most one request.
        if (userProfile.a() == null && !profileLoading) {
            refreshUserProfileQuietly();
        }
        return userProfile;
    }

    /**
     * Fire-and-forget: nobody waits on this, and a failure is only logged. UserSession.logout
     * carries on either way.
     */
    public void reportLogout() {
        api.logout()
                .b(e.a.c0.b_2.b())
                .a(() -> {
                    LogUtil.logParkingDebug("Told server that user logged out.");
                }, error -> {
                    LogUtil.logParkingWarning("Error occurs.");
                });
    }

    public b_2 refreshUserProfile() {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return b_2.a(emitter -> {
            // The flag is set inside the lambda, not when refreshUserProfile() is called. When the
            // network is unavailable, or the result is never subscribed, it stays false.
            this.profileLoading = true;
            emitter.a(api.getProfile()
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(this::toUserProfile)
                    .b(e.a.c0.b_2.b())
                    .a(info -> {
                        // Both outcomes reset the flag, so a failed load does not block later
                        // refreshes.
                        this.profileLoading = false;
                        LogUtil.logParkingDebug("User profile refreshed.");
                        // userProfile receives the new profile before emitter.c() is called.
                        userProfile.a(info);
                        emitter.c();
                    }, error -> {
                        this.profileLoading = false;
                        LogUtil.logTaggedJson("Failed to refresh user profile. %s", error.toString());
                        emitter.a(error);
                    }));
        });
    }

    /**
     * Errors are logged and otherwise dropped, so callers get no sign that the refresh failed.
     */
    public final void refreshUserProfileQuietly() {
        refreshUserProfile().a(() -> {
            LogUtil.logParkingDebug("Internal process done.");
        }, error -> {
            LogUtil.logParkingDebug("Internal process failed.");
        });
    }

    /**
     * operatorName and operatorId come from setOperator, not from the response. Before setOperator
     * runs they are null and 0. The WeChat flag is true only for exactly "Y"; null, "y" or "N"
     * give false.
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

    public final CodeInfo toOnDuty(final OnDutyResponse data) {
        return new CodeInfo(data.id(), data.startTime(), data.endTime());
    }

    public b_2 changePassword(final String currentPassword, final String newPassword) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return b_2.a(emitter -> {
            // Encryption runs inside the lambda, so it happens only when the result is subscribed.
            final String prePassword = securityUtils.encryptPassword(currentPassword);
            final String rePassword = securityUtils.encryptPassword(newPassword);
            // If either encrypted value is blank, the call fails with IllegalArgumentException and
            // modifyPassword is never called.
            if (StringUtils.isBlank(prePassword) || StringUtils.isBlank(rePassword)) {
                emitter.a(new IllegalArgumentException("Neither old password and new password can't be blank."));
            } else {
                // The server receives hashPassword(encryptPassword(raw)) for each password.
                // Dropping or reordering either step changes the values sent.
                emitter.a(api.modifyPassword(hashPassword(prePassword), hashPassword(rePassword))
                        .a(getCompletableTransformer())
                        .a()
                        .b(e.a.c0.b_2.b())
                        .a(() -> {
                            LogUtil.logParkingDebug("Successfully changed login password.");
                            emitter.c();
                        }, error -> {
                            LogUtil.logParkingWarning(String.format("Failed to change the login password. %s", error.toString()));
                            emitter.a(error);
                        }));
            }
        });
    }

    public e.a.o<Map<String, String>> fetchConfig(String operateId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.getOperatorSetting(operateId)
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(e.a.c0.b_2.b())
                    .a(settings -> {
                        LogUtil.logParkingDebug("Successfully getConfig.");
                        emitter.d(settings);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getConfig. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<List<ShiftRecordResponse>> fetchShiftRecords() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.listShiftRecords()
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(e.a.c0.b_2.b())
                    .a(records -> {
                        LogUtil.logParkingDebug("Successfully getShiftRecordList.");
                        emitter.d(records);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getShiftRecordList. %s", error.toString()));
                        // A failed shift-record load also clears the session's on-duty info, just
                        // as a failed fetchOnDuty does.
                        Objects.requireNonNull(ServiceProvider.getLoginRepository().getUserSession()).updateOnDuty((CodeInfo) null);
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<List<ShiftDetailResponse>> fetchShiftDetails(String recordId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            // areaId is the value fixed at construction; the caller's recordId selects the shift.
            emitter.a(api.listShiftDetails(areaId, recordId)
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(e.a.c0.b_2.b())
                    .a(details -> {
                        LogUtil.logParkingDebug("Successfully getShiftDetailList.");
                        emitter.d(details);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getShiftDetailList. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<List<CleanRecord>> fetchBerthGroups() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.getCurrentGroupNames()
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(this::toBerthGroups)
                    .b(e.a.c0.b_2.b())
                    .a(records -> {
                        LogUtil.logParkingDebug("Successfully getBerthGroup.");
                        emitter.d(records);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to getBerthGroup. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public b_2 modifyDeviceId(String deviceId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return b_2.a(emitter -> {
            emitter.a(api.modifyDeviceId(deviceId)
                    .a(getCompletableTransformer())
                    .b(e.a.c0.b_2.b())
                    .a()
                    .a(() -> {
                        LogUtil.logParkingDebug("modifyPushid loaded.");
                        emitter.c();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load modifyPushid. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<Map<String, String>> fetchPosConfig() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.getPosConfig()
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(e.a.c0.b_2.b())
                    .a(settings -> {
                        LogUtil.logParkingDebug("getPosConfig loaded.");
                        emitter.d(settings);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load getPosConfig. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<Map<String, String>> fetchPosQrcodeConfig() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.getPosQrcodeConfig()
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(e.a.c0.b_2.b())
                    .a(settings -> {
                        LogUtil.logParkingDebug("posQrcodeConfig loaded.");
                        emitter.d(settings);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load posQrcodeConfig. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<DutyCalendar> fetchSignInCalendar(int year, int month) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.getDutyCalendar(year, month)
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(this::toDutyCalendar)
                    .b(e.a.c0.b_2.b())
                    .a(calendar -> {
                        LogUtil.logParkingDebug("Sign in calendar loaded.");
                        emitter.d(calendar);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load sign calendar. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public final DutyCalendar toDutyCalendar(DutyCalendarResponse data) {
        return new DutyCalendar(data.startWeekday(), data.days());
    }

    public e.a.o<List<PageInfo>> fetchDutyList(String date) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.listDutyInfos(date)
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(list -> {
                        List<PageInfo> dutyInfos = new ArrayList<>();
                        for (DutyInfosResponse item : list) {
                            // Start and end times are parsed with TimeUtil.parseDateTime. Check-in
                            // records below use parseDate for signinTime instead.
                            PageInfo dutyInfo = new PageInfo(item.id(), item.name(), TimeUtil.parseDateTime(item.startTime()), TimeUtil.parseDateTime(item.endTime()), item.psid());
                            dutyInfos.add(dutyInfo);
                        }
                        return dutyInfos;
                    })
                    .b(e.a.c0.b_2.b())
                    .a(list -> {
                        LogUtil.logParkingDebug("SignIn duty info loaded.");
                        emitter.d(list);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load signin duty info. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<List<ParkingArea>> fetchSignInRecords(String date) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            emitter.a(api.listDailyCheckInRecords(date)
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(list -> {
                        List<ParkingArea> checkInRecords = new ArrayList<>();
                        // Unlike fetchSignInRecordPage, this loop has no null check on the list.
                        for (CheckInRecordsItemResponse item : list) {
                            ParkingArea checkInRecord = new ParkingArea(item.recordId(), TimeUtil.parseDate(item.signinTime()), item.checkPoint(),
                                    item.signinType(), item.notSettlement(), item.notVerified(),
                                    item.fileUrl(), item.fileUrls(), item.psId());
                            checkInRecords.add(checkInRecord);
                        }
                        return checkInRecords;
                    })
                    .b(e.a.c0.b_2.b())
                    .a(list -> {
                        LogUtil.logParkingDebug("SignIn Item info loaded.");
                        emitter.d(list);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load signin Item info. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<ListResult<ParkingArea>> fetchSignInRecordPage(String date, String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            // Cursor paging with a fixed page size of 10. Pass the nextId from the previous
            // ListResult to get the following page.
            emitter.a(api.listCheckInRecords(date, 10, nextId)
                    .a(getTransformer())
                    .b(response -> {
                        List<ParkingArea> checkInRecords = new ArrayList<>();
                        if (response.data() != null) {
                            for (CheckInRecordsItemResponse item : response.data()) {
                                ParkingArea checkInRecord = new ParkingArea(item.recordId(), TimeUtil.parseDate(item.signinTime()), item.checkPoint(), item.signinType(), item.notSettlement(), item.notVerified(), item.fileUrl(), item.fileUrls(), item.psId());
                                checkInRecords.add(checkInRecord);
                            }
                        }
                        return new ListResult<>(checkInRecords, response.nextId());
                    })
                    .b(e.a.c0.b_2.b())
                    .a(list -> {
                        LogUtil.logParkingDebug("SignIn Item info loaded.");
                        emitter.d(list);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load signin Item info. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<CheckInResult> checkInOut(final String dutyId, final boolean fromCheckIn,
                                           final double longitude, final double latitude,
                                           final String location, final int signInType,
                                           final int shiftState, final String orderkey, final String repairId, final String berthCode,
                                           final String describe, final String code) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            // fromCheckIn is sent as "I" for check-in or "O" for check-out. Longitude goes before
            // latitude here, the reverse of insertTrack. The coordinates are sent as
            // String.valueOf text, for example 113.25 becomes "113.25", but 0.0005 becomes
            // "5.0E-4".
            emitter.a(api.checkIn(dutyId, fromCheckIn ? "I" : "O",
                    StringUtils.orNone(location), String.valueOf(longitude), String.valueOf(latitude), signInType, shiftState, orderkey, repairId, berthCode, describe, code)
                    .a(getTransformer())
                    .b(ApiResponse::data)
                    .b(this::toCheckInResult)
                    .b(e.a.c0.b_2.b())
                    .a(result -> {
                        LogUtil.logParkingDebug("Checked in/out.");
                        emitter.d(result);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to check in or out. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public b_2 insertTrack(final double latitude, final double longitude, final String driveType, final String remark) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return b_2.a(emitter -> {
            // Latitude is sent before longitude here, the reverse of checkInOut.
            emitter.a(api.insertTrack(String.valueOf(latitude), String.valueOf(longitude), driveType, remark)
                    .a(getCompletableTransformer())
                    .b(e.a.c0.b_2.b())
                    .a()
                    .a(() -> {
                        LogUtil.logParkingDebug("Successfully insertTrack.");
                        emitter.c();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to insertTrack. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public b_2 addTempLeave(String date, int reasonId) {
        // Three early exits, checked in this order, and none of them calls the server. The first
        // is network unavailable. The second is when isAuthRequired() returns false: an
        // EmptyHolderA is posted to j.a.a.c_2.d() and the call fails with SessionExpiredException.
        // The third is when observeUser() returns an e.a.y.e.d.c_2, which gives
        // noShiftErrorCompletable().
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else if (!isAuthRequired()) {
            j.a.a.c_2.d().a(new EmptyHolderA());
            return b_2.a(new SessionExpiredException());
        } else if (observeUser() instanceof e.a.y.e.d.c_2) {
            return noShiftErrorCompletable();
        }

        return b_2.a(emitter -> {
            emitter.a(api.addTempLeave(date, reasonId)
                    .a(getCompletableTransformer())
                    .b(e.a.c0.b_2.b())
                    .a()
                    .a(() -> {
                        LogUtil.logParkingDebug("addTempLeave loaded.");
                        emitter.c();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load addTempLeave. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<ListResult<CheckInRecordDto>> fetchLeaves(String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            // Same cursor paging as sign-in records: page size 10, with nextId taken from the
            // previous page.
            emitter.a(api.listTempLeaves(10, nextId)
                    .a(getTransformer())
                    .b(this::toCheckInRecordPage)
                    .b(e.a.c0.b_2.b())
                    .a(records -> {
                        LogUtil.logParkingDebug("getTempLeaveList loaded.");
                        emitter.d(records);
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load getTempLeaveList. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    /**
     * An empty data list yields an empty page that still carries the response's nextId, so paging
     * can continue.
     */
    public final ListResult<CheckInRecordDto> toCheckInRecordPage(final ApiResponse<List<TempLeaveResponse>> entities) {
        List<CheckInRecordDto> out = new ArrayList<>();
        if (entities == null || entities.data() == null || entities.data().size() == 0) {
            return new ListResult<CheckInRecordDto>(out, entities.nextId());
        } else {
            for (TempLeaveResponse it : entities.data()) {
                CheckInRecordDto dto = new CheckInRecordDto(it.getId(), it.getCreateTime(), it.getReasonName(), it.getLeaveTime());
                out.add(dto);
            }
        }
        return new ListResult<CheckInRecordDto>(out, entities.nextId());
    }

    public b_2 submitPhone(String phoneNumber, Integer logType, String billId, String content) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return b_2.a(emitter -> {
            emitter.a(api.insertOperationLog(phoneNumber, logType, billId, content)
                    .a(getCompletableTransformer())
                    .b(e.a.c0.b_2.b())
                    .a()
                    .a(() -> {
                        LogUtil.logParkingDebug("submitPhone loaded.");
                        emitter.c();
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load submitPhone. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    public e.a.o<ListResult<InputPhoneResponse>> fetchInputPhoneList(String operatorId, String operatorLevel, String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return e.a.o.a(emitter -> {
            // TextUtils.isEmpty is true for both null and "", so either one is sent as null.
            // response.data() is passed straight into the ListResult and may be null, unlike
            // fetchSignInRecordPage.
            emitter.a(api.listOperationLogDetails(TextUtils.isEmpty(operatorId) ? null : operatorId, TextUtils.isEmpty(operatorLevel) ? null : operatorLevel, 10, nextId)
                    .a(getTransformer())
                    .b(e.a.c0.b_2.b())
                    .a(response -> {
                        LogUtil.logParkingDebug("getInputPhoneList loaded.");
                        emitter.d(new ListResult<InputPhoneResponse>(response.data(), response.nextId()));
                    }, error -> {
                        LogUtil.logParkingWarning(String.format("Failed to load getInputPhoneList. %s", error.toString()));
                        emitter.a(error);
                    }));
        });
    }

    /**
     * This method has no isNetworkUnavailable() pre-check; the request is built regardless of
     * network state.
     */
    public b_2 linkWechat(String code, String state) {
        return b_2.a(emitter -> {
            emitter.a(api.linkWechat(code, state)
                    .a(getCompletableTransformer())
                    .b(e.a.c0.b_2.b())
                    .a(payload -> {
                        LogUtil.logParkingDebug("Successfully linked the Wechat account.");
                        emitter.c();
                    }, error -> {
                        LogUtil.logParkingWarning("Failed to link the Wechat account.");
                        emitter.a(error);
                    }));
        });
    }

    /**
     * Like linkWechat, this has no network pre-check.
     */
    public b_2 unlinkWechat() {
        return b_2.a(emitter -> {
            emitter.a(api.unlinkWechat()
                    .a(getCompletableTransformer())
                    .b(e.a.c0.b_2.b())
                    .a(payload -> {
                        LogUtil.logParkingDebug("Successfully unlinked the Wechat account.");
                        emitter.c();
                    }, error -> {
                        LogUtil.logParkingWarning("Failed to unlink the Wechat account.");
                        emitter.a(error);
                    }));
        });
    }

    /**
     * Call this before refreshing the profile. toUserProfile reads both fields each time it maps a
     * response.
     */
    public void setOperator(String operatorName, int operatorId) {
        this.operatorName = operatorName;
        this.operatorId = operatorId;
    }

    /**
     * A null or empty input gives an empty list, never null. isMy counts only when it is exactly
     * "Y".
     */
    public final List<CleanRecord> toBerthGroups(final List<BerthGroupResponse> entities) {
        final List<CleanRecord> out = new ArrayList<>();
        if (entities != null && entities.size() != 0) {
            for (final BerthGroupResponse it : entities) {
                out.add(new CleanRecord(it.getId(), it.getName(), "Y".equals(it.getIsMy())));
            }
        }
        return out;
    }

    public final CheckInResult toCheckInResult(final CheckInResponse data) {
        // Only the date is parsed; the point name and file URLs are copied as-is.
        return new CheckInResult(TimeUtil.parseDate(data.date()), data.pointName(), data.fileUrl(), data.fileUrls());
    }
}
