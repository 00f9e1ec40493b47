/*
 * Wraps AccountApi calls for account binding, account info, pos payment logs and coupons in RxJava
 * streams. Each public method returns the inherited network error stream when the network check
 * fails. Otherwise it subscribes to the api on the io scheduler, passes the response through the
 * inherited transformers, and relays the mapped result or error through an emitter whose
 * disposable is the inner subscription. List responses are converted by toPosPayPage and
 * toCouponPage, and each coupon by toCoupon, which turns the rule type and amounts into display
 * strings.
 */
package app.data.remote;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.network.api.AccountApi;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.data.ListResult;
import app.parking.data.Coupon;
import app.parking.data.PosPayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.CouponResponse;
import net.valvoro.parking.pos.network.model.responses.PosPayResponse;

public class PosRemoteRepository extends BaseRemoteRepository {
    public final AccountApi api;

    public PosRemoteRepository(AccountApi api) {
        this.api = api;
    }

    /**
     * Completes once the bind request passes the payload check; ignoreElements drops the payload,
     * and an error is logged before tryOnError forwards it, which only happens while the
     * subscriber is still attached.
     */
    public Completable bindUser(String phone, String validCode) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create(emitter -> emitter.setDisposable(
                    api.bindUser(phone, validCode)
                            .compose(handlePayloadResponse())
                            .ignoreElements()
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {
                                LogUtil.logParkingDebug("Successfully bindUser");
                                emitter.onComplete();
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to bindUser. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Same completion-only pattern as bindUser, with no request arguments.
     */
    public Completable unbindUser() {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create(emitter -> emitter.setDisposable(
                    api.unbindUser()
                            .compose(handlePayloadResponse())
                            .ignoreElements()
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {
                                LogUtil.logParkingDebug("Successfully unbindUser");
                                emitter.onComplete();
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to unbindUser. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Sends the phone number with the fixed second argument "I" to requestPhoneCode; only success
     * or failure is reported.
     */
    public Completable getPhoneCode(String phone) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create(emitter -> emitter.setDisposable(
                    api.requestPhoneCode(phone, "I")
                            .compose(handlePayloadResponse())
                            .ignoreElements()
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {
                                LogUtil.logParkingDebug("Successfully getPhoneCode");
                                emitter.onComplete();
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to getPhoneCode. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    public Observable<AccountInfoResponse> getAccountInfo() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create(emitter -> emitter.setDisposable(
                    api.loadUserExtend()
                            .compose(handleApiResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                // A null data field still produces a value: an AccountInfoResponse
                                // from the no-argument constructor is emitted without the success
                                // log, so subscribers never receive null.
                                if (response.data() == null) {
                                    emitter.onNext(new AccountInfoResponse());
                                } else {
                                    LogUtil.logParkingDebug("Successfully getAccountInfo");
                                    emitter.onNext((response.data()));
                                }
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to getAccountInfo. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }


    /**
     * Passes 10 and the given id to loadPosPayLogs and emits the page converted by toPosPayPage.
     */
    public Observable<ListResult<PosPayItem>> getPosPayList(String id) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create(emitter -> emitter.setDisposable(
                    api.loadPosPayLogs(10, id)
                            .compose(handleApiResponse())
                            .map(this::toPosPayPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                LogUtil.logParkingDebug("getPosPayList fetched.");
                                emitter.onNext(response);
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to fetch getPosPayList. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Copies each PosPayResponse into a PosPayItem with its id, user account, create time, money
     * and plate number, keeping response order.
     */
    public final ListResult<PosPayItem> toPosPayPage(ApiResponse<List<PosPayResponse>> response) {
        List<PosPayItem> posPayItemList = new ArrayList<>();
        // A null or empty data list yields an empty, non-null list, while nextId is still taken
        // from the response so paging information is kept.
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(posPayItemList, response.nextId());
        }
        for (PosPayResponse posPayResponse : response.data()) {
            PosPayItem item = new PosPayItem(posPayResponse.getId(), posPayResponse.getUserAccount(),
                    posPayResponse.getCreateTime(), posPayResponse.getMoney(), posPayResponse.getPlateNumber());
            posPayItemList.add(item);
        }
        return new ListResult<>(posPayItemList, response.nextId());
    }

    /**
     * Passes id, the fixed values "usable" and "1", and the start and end times to
     * loadClientCoupons, then converts the page with toCouponPage.
     */
    public Observable<ListResult<Coupon>> getClientListDetail(String id, String startTime, String endTime, String couponStatus) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create(emitter -> emitter.setDisposable(
                    api.loadClientCoupons(id, "usable", "1", startTime, endTime)
                            .compose(handleApiResponse())
                            .map(this::toCouponPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                LogUtil.logParkingDebug("clientListDetail fetched.");
                                emitter.onNext(response);
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to fetch clientListDetail. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Converts each CouponResponse with toCoupon in order; null or empty data gives an empty list
     * with the response's nextId.
     */
    public final ListResult<Coupon> toCouponPage(ApiResponse<List<CouponResponse>> response) {
        List<Coupon> couponList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(couponList, response.nextId());
        }
        for (CouponResponse couponResponse : response.data()) {
            // An exception from toCoupon for any one coupon aborts the whole page and reaches the
            // caller's error callback.
            Coupon coupon = toCoupon(couponResponse);
            couponList.add(coupon);
        }
        return new ListResult<>(couponList, response.nextId());
    }

    /**
     * Maps the rule type to a tag, an amount text and a condition text; deduction and satisfaction
     * are integers from the response, read differently per type.
     */
    public final Coupon toCoupon(CouponResponse couponResponse) {
        String tag, amount, condition, expiredAt;
        int deduction = couponResponse.getDeductionAmount();
        int satisfaction = couponResponse.getSatisfactionAmount();
        // Keeps the first ten characters of the deadline end time; a shorter string throws
        // StringIndexOutOfBoundsException and a null one NullPointerException.
        expiredAt = String.format(Locale.CHINA, "有效期至%s", couponResponse.getDeadlineEndTime().substring(0, 10));
        switch (couponResponse.getCalculationRuleType()) {
            case 1:
                tag = "优惠劵";
                amount = StringUtils.formatMoneyWithSymbol(deduction);
                condition = "无门槛直减";
                break;
            case 2:
                tag = "优惠劵";
                amount = StringUtils.formatMoneyWithSymbol(deduction);
                // Type 2 builds the condition from the satisfaction threshold and the deduction,
                // each formatted by StringUtils.
                condition = "满" + StringUtils.formatMoney(satisfaction) + "元减" + StringUtils.formatYuanWithUnit(deduction);
                break;
            case 3:
                tag = "折扣劵";
                // Integer division drops the last digit: a deduction of 85 gives "8折" and 95 gives
                // "9折"; the same amount text is reused in the condition.
                amount = deduction / 10 + "折";
                condition = "满" + StringUtils.formatMoney(satisfaction) + "元打" + amount;
                break;
            case 4:
                // A deduction of 0 is shown as full exemption; any other value uses the type 3
                // discount text, e.g. 70 gives "7折", with no threshold.
                if (deduction == 0) {
                    tag = "全免出场";
                    amount = "全免";
                    condition = "无门槛";
                } else {
                    tag = "折扣劵";
                    amount = deduction / 10 + "折";
                    condition = "无门槛";
                }
                break;
            case 5:
                tag = "减免时间";
                // The deduction is appended as minutes, so 30 gives "30分钟".
                amount = deduction + "分钟";
                condition = "无门槛减免";
                break;

            // Any other type, including 0, leaves all three texts empty rather than failing, so
            // the coupon still carries its id and expiry text.
            default:
                tag = "";
                amount = "";
                condition = "";
        }
        // The last two constructor arguments are always 0 and null here.
        return new Coupon(couponResponse.getId(), tag, expiredAt, amount, condition, 0, null);
    }

    /**
     * Passes id, 10, parkName twice and the fixed value "unused" to loadCoupons, then converts the
     * page with toCouponPage.
     */
    public Observable<ListResult<Coupon>> getCouponList(String id, String parkName) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create(emitter -> emitter.setDisposable(
                    api.loadCoupons(id, 10, parkName, parkName, "unused")
                            .compose(handleApiResponse())
                            .map(this::toCouponPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                LogUtil.logParkingDebug("getCouponList fetched.");
                                emitter.onNext(response);
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to fetch getCouponList. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }
}
