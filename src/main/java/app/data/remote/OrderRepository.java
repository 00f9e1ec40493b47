/*
 * Wraps the OrderApi endpoints for parking orders, verification, payments, coupons and invoices as
 * RxJava Observables and Completables, and maps their response models into the app's parking data
 * types. Most public methods follow one shape. First come guards: isNetworkUnavailable, for some
 * isAuthRequired, and for some observeUser to obtain a CodeInfo code. Then an Observable.create or
 * Completable.create subscribes to the API call on Schedulers.io(), unwraps it with
 * handleApiResponse or handlePayloadResponse, runs one of the to... mappers and forwards the item
 * or error to the outer emitter. The guards run when a method is called, but the request is sent
 * only when the returned stream is subscribed, once per subscription. The constructor fixes
 * session strings that a few requests and the local unsent-payment table reuse, while the API,
 * SecurityUtils for plate decryption and the payment-record DAO are shared by every call.
 */
package app.data.remote;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import g.a.a.a.converter.dao.PaymentRecordDao;
import app.converter.entity.NotUploadedPaymentRecord;
import app.network.api.OrderApi;
import app.push.holder.ReLoginEvent;
import app.exception.SessionExpiredException;
import app.network.exception.ApiException;
import app.util2.AppContextHolder;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.parking.data.VehicleInfo2;
import app.parking.data.ChargeItem;
import app.parking.data.CodeInfo;
import app.parking.data.Coupon;
import app.parking.data.LotSummary;
import app.parking.data.EntryExitRecord;
import app.parking.data.ListResult;
import app.parking.data.LotPage;
import app.parking.data.NoticeDetail;
import app.parking.data.LotDetail;
import app.parking.data.OrderImage;
import app.parking.data.CategoryGroup;
import app.parking.data.ParkingOrder;
import app.parking.data.ParkingOrder2;
import app.parking.data.ParkingRecord;
import app.parking.data.ParkingSection;
import app.parking.data.ParkingSpaceStatus;
import app.parking.data.PaymentDetail;
import app.parking.data.Picture;
import app.parking.data.Order;
import app.parking.data.PriceResult;
import app.parking.data.PromotionGroup;
import app.parking.data.PromotionTab;
import app.parking.data.Quantity;
import app.parking.data.RecommendCoupon;
import app.parking.data.ResultInfo;
import app.parking.data.StatusCode;
import app.parking.data.TimeSpan;
import app.parking.data.ParkingDetail;

import okhttp3.ResponseBody;

import okio.BufferedSink;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.HttpException;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.db.AppDatabase;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.BerthDataResponse;
import net.valvoro.parking.pos.network.model.responses.BlackListResponse;
import net.valvoro.parking.pos.network.model.responses.BreakOrderResponse;
import net.valvoro.parking.pos.network.model.responses.BusinessAppointmentResponse;
import net.valvoro.parking.pos.network.model.responses.CalculatePriceResponse;
import net.valvoro.parking.pos.network.model.responses.CheckParkingSpaceResponse;
import net.valvoro.parking.pos.network.model.responses.CombineOrderResponse;
import net.valvoro.parking.pos.network.model.responses.CombineOrdersResponse;
import net.valvoro.parking.pos.network.model.responses.CouponResponse;
import net.valvoro.parking.pos.network.model.responses.DistributeCouponResponse;
import net.valvoro.parking.pos.network.model.responses.DutyInfoResponse;
import net.valvoro.parking.pos.network.model.responses.EndNormalOrderResponse;
import net.valvoro.parking.pos.network.model.responses.FinalPriceInfo;
import net.valvoro.parking.pos.network.model.responses.FindLastOrderResponse;
import net.valvoro.parking.pos.network.model.responses.GetNoticeResponse;
import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;
import net.valvoro.parking.pos.network.model.responses.MultipleOrdersDetailsItemResponse;
import net.valvoro.parking.pos.network.model.responses.MultipleOrdersDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.NoAuthNameListResponse;
import net.valvoro.parking.pos.network.model.responses.OrderDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.OrderImagesItemResponse;
import net.valvoro.parking.pos.network.model.responses.OrdersInfo2Response;
import net.valvoro.parking.pos.network.model.responses.OrdersInfoResponse;
import net.valvoro.parking.pos.network.model.responses.OrdersItemResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingPayListItemResponse;
import net.valvoro.parking.pos.network.model.responses.PaymentRecordDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.PaymentRecordsItemResponse;
import net.valvoro.parking.pos.network.model.responses.PosPayDetailResponse;
import net.valvoro.parking.pos.network.model.responses.PromotionListResponse;
import net.valvoro.parking.pos.network.model.responses.SettleOrderResponse;
import net.valvoro.parking.pos.network.model.responses.UntreatedWorkResponse;
import net.valvoro.parking.pos.network.model.responses.VerifyImportantListItemResponse;
import net.valvoro.parking.pos.network.model.responses.VerifyListResponse;
import net.valvoro.parking.pos.network.model.responses.WaitHistoryResponse;
import net.valvoro.parking.pos.utils.SecurityUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableError;
import okio.Okio;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class OrderRepository extends BaseRemoteRepository {

    /**
     * Service whose request Observables every network method here subscribes to. The repository
     * never calls it synchronously; each call is wrapped so that it runs on Schedulers.io() once
     * the returned stream is subscribed.
     */
    public final OrderApi api;

    /**
     * Used only to decrypt the encrypted plate fields in toOrderItem, toOrderDetail,
     * toParkingSpaceStatus and toPaymentRecord. The first two replace a null result with an empty
     * string, toPaymentRecord passes it through nullToEmpty, and toParkingSpaceStatus hands it on
     * unchanged.
     */
    public final SecurityUtils securityUtils;

    /**
     * Obtained once from AppDatabase in the constructor. saveNotUploadedPaymentRecord is the only
     * method in this class that writes to it, and nothing here reads the rows back.
     */
    public final PaymentRecordDao orderDao;

    /**
     * Set from the constructor's area argument. It is stored in each NotUploadedPaymentRecord and
     * sent as the last argument of api.sendNotice.
     */
    public final String parkingLotId;

    /**
     * Set from the constructor's account argument and sent with getInvoicePayDetail, invoice and
     * printInvoice. distributeCoupon declares a parameter with the same name, which shadows this
     * field inside that method.
     */
    public final String userId;

    /**
     * Set from the constructor's password argument. It is sent as a request argument by
     * downloadOrderInvoice, fetchInvoiceText and calculatePrice.
     */
    public final String accessToken;

    /**
     * Set from the constructor's streetId argument and used only by calculatePrice, which fails
     * before any request when it is null or empty. fetchOrdersCore and fetchOrdersFull have a
     * parameter of the same name that shadows this field.
     */
    public final String areaId;

    /**
     * Arguments are stored by position with no checks: area goes to parkingLotId, account to
     * userId, password to accessToken and streetId to areaId. The compiler cannot catch two
     * swapped String arguments. The DAO is looked up once here and reused for the repository's
     * lifetime.
     */
    public OrderRepository(OrderApi api,
                           SecurityUtils securityUtils,
                           AppDatabase database,
                           String area,
                           String account,
                           String password,
                           String streetId) {
        this.api = api;
        this.securityUtils = securityUtils;
        this.orderDao = database.notUploadedPaymentRecordDao();
        this.parkingLotId = area;
        this.userId = account;
        this.accessToken = password;
        this.areaId = streetId;
    }

    /**
     * Delegates straight to fetchOrdersCore with options "2" and no CodeInfo code. Unlike
     * fetchPosOrders it neither checks the session nor calls observeUser, so only
     * fetchOrdersFull's network check applies.
     */
    public Observable<ListResult<ParkingOrder>> fetchOrderPage(String orderId, String streetId, int pageId, Integer pageSize) {
        return fetchOrdersCore("2", orderId, null, streetId, pageId, null, pageSize);
    }

    /**
     * Lists orders with options "0" for the code that observeUser supplies. fetchOnlineOrders,
     * fetchScanOrders and fetchPosOrders run the same guard-and-flatMap flow with options "3", "1"
     * and "2".
     */
    public Observable<ListResult<ParkingOrder>> fetchOnSiteOrders(String plate, String areaName, String cityId, int pageIndex, Integer pageSize) {
        // Only the session is checked here; the network check happens inside fetchOrdersFull for
        // each code. When the user is not logged in, a ReLoginEvent is handed to EventBus.getDefault() and
        // the result fails with SessionExpiredException before any request.
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            // When observeUser yields an ObservableError, the call fails with noShiftError and no
            // request is built.
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                // observeUser is asked once, at call time. Each CodeInfo it later emits starts its
                // own fetchOrdersCore request, and flatMap merges the resulting pages into the
                // returned stream, so two emitted codes would give two pages.
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchOrdersCore("0", plate, areaName, cityId, pageIndex, codeInfo.getCode(), pageSize)
                );
            }
        }
    }

    /**
     * Same guards as fetchOnSiteOrders, with options "3". A session failure posts a fresh
     * ReLoginEvent on every call, so repeated calls while logged out post repeated events.
     */
    public Observable<ListResult<ParkingOrder>> fetchOnlineOrders(String plate, String areaName, String cityId, int pageIndex, Integer pageSize) {
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchOrdersCore("3", plate, areaName, cityId, pageIndex, codeInfo.getCode(), pageSize)
                );
            }
        }
    }

    /**
     * Options "1" for the code from observeUser. The session is checked here, while the network
     * check happens per code inside fetchOrdersFull.
     */
    public Observable<ListResult<ParkingOrder>> fetchScanOrders(String plate, String areaName, String cityId, int pageIndex, Integer pageSize) {
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchOrdersCore("1", plate, areaName, cityId, pageIndex, codeInfo.getCode(), pageSize)
                );
            }
        }
    }

    /**
     * Options "2" for the code from observeUser. fetchOrderPage sends the same options value
     * without the session and observeUser steps and without a code.
     */
    public Observable<ListResult<ParkingOrder>> fetchPosOrders(String plate, String streetId, String orderId, int pageId, Integer pageSize) {
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchOrdersCore("2", plate, streetId, orderId, pageId, codeInfo.getCode(), pageSize)
                );
            }
        }
    }

    /**
     * Fetches one order and converts it through toOrderDetail, which also decrypts the plate. When
     * the network is reported down, networkError() is returned at once and no request is built.
     */
    public Observable<ParkingRecord> fetchOrderDetails(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            // setDisposable ties the inner API subscription to the caller's, so disposing the
            // returned Observable also disposes the in-flight request. If ApiResponse::data yields
            // null, RxJava 2's map rejects the null value and the stream ends in a
            // NullPointerException before the converter runs.
            return Observable.create((ObservableOnSubscribe<ParkingRecord>) emitter ->
                    emitter.setDisposable(api.getOrderDetails(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<OrderDetailsResponse>, OrderDetailsResponse>) ApiResponse::data)
                            .map((Function<OrderDetailsResponse, ParkingRecord>) this::toOrderDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    detail -> {
                                        LogUtil.logParkingDebug("Order details fetched.");
                                        emitter.onNext(detail);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch order details. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Fetches one payment record by order id and converts it with toPaymentDetail. That converter
     * formats the time and turns the method code into a label through payMethodName, so a record
     * without a method code fails the stream there.
     */
    public Observable<PaymentDetail> fetchPaymentDetails(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<PaymentDetail>) emitter ->
                    emitter.setDisposable(api.getPaymentRecordDetails(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<PaymentRecordDetailsResponse>, PaymentRecordDetailsResponse>) ApiResponse::data)
                            .map((Function<PaymentRecordDetailsResponse, PaymentDetail>) this::toPaymentDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    paymentDetailData -> {
                                        LogUtil.logParkingDebug("Payment details fetched.");
                                        emitter.onNext(paymentDetailData);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch payment details. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * 支付方式代码转显示名称
     */
    public final String payMethodName(String paymentMethod) {
        // Matching is exact and case-sensitive: "w" falls to the default label like any unknown
        // code. Letter codes and digit codes "0" to "3" are separate keys with separate labels. A
        // null paymentMethod makes the String switch throw NullPointerException, because a switch
        // on a String calls hashCode first.
        switch (paymentMethod) {
            case "U":
                return "\u94f6\u8054";
            case "W":
                return "\u5fae\u4fe1";
            case "A":
                return "\u652f\u4ed8\u5b9d";
            case "B":
                return "\u94b1\u5305\u4f59\u989d";
            case "2":
                return "\u73b0\u573a-\u652f\u4ed8\u5b9d";
            case "3":
                return "\u73b0\u91d1";
            case "0":
                return "\u73b0\u573a-\u94f6\u8054";
            case "1":
                return "\u73b0\u573a-\u5fae\u4fe1";
            default:
                return "\u672a\u77e5";
        }
    }

    /**
     * Unlike most fetchers there is no isNetworkUnavailable check, so an offline device fails only
     * when the request itself errors. The list is forwarded exactly as handleApiResponse unwrapped
     * it, with no mapping.
     */
    public Observable<List<DutyInfoResponse>> fetchDutyList() {
        return Observable.create((ObservableOnSubscribe<List<DutyInfoResponse>>) emitter ->
                emitter.setDisposable(api.listDutyInfo()
                        .compose(handleApiResponse())
                        .map((Function<ApiResponse<List<DutyInfoResponse>>, List<DutyInfoResponse>>) ApiResponse::data)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                list -> {
                                    LogUtil.logParkingDebug("getDutyList fetched.");
                                    emitter.onNext(list);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to fetch getDutyList. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                )
        );
    }

    /**
     * The Completable completes on the first payload that handlePayloadResponse lets through and
     * ignores that payload's contents. A request failure, or a failure signalled through
     * handlePayloadResponse, ends it with onError.
     */
    public Completable printOrder(String orderId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.setOrderPrint(orderId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("setOrderPrint success.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to setOrderPrint. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Checks the network and observeUser but not isAuthRequired before asking
     * listPosParkingOrderNoName for the code's orders. toNoAuthNamePage then builds the page.
     */
    public Observable<ListResult<ParkingOrder>> fetchNoAuthNameList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                // The flatMap is assembled here, but its lambda and the request run only when the
                // create block subscribes. Building it does not yet contact the server.
                Observable<ApiResponse<List<NoAuthNameListResponse>>> noAuthNameSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        api.listPosParkingOrderNoName(codeInfo.getCode())
                );
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter ->
                        emitter.setDisposable(noAuthNameSource
                                .compose(handleApiResponse())
                                .map((Function<ApiResponse<List<NoAuthNameListResponse>>, ListResult<ParkingOrder>>) this::toNoAuthNamePage)
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        list -> {
                                            LogUtil.logParkingDebug("getNoAuthNamelist fetched.");
                                            emitter.onNext(list);
                                        },
                                        error -> {
                                            LogUtil.logParkingWarning(String.format("Failed to fetch getNoAuthNamelist. %s", error.toString()));
                                            emitter.onError(error);
                                        }
                                )
                        )
                );
            }
        }
    }

    /**
     * Returns the server's reason strings unchanged. A null list fails the stream in the data map
     * instead of yielding an empty list.
     */
    public Observable<List<String>> fetchReasonList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<List<String>>) emitter ->
                    emitter.setDisposable(api.getReasonList()
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<String>>, List<String>>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("getReasonList loaded.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getReasonList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Same call shape as fetchReasonList but against getReasonListForNoVerify. The two lists are
     * fetched independently and are never merged here.
     */
    public Observable<List<String>> fetchNoVerifyReasonList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<List<String>>) emitter ->
                    emitter.setDisposable(api.getReasonListForNoVerify()
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<String>>, List<String>>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("getReasonListForNoVerifyOrder loaded.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getReasonListForNoVerifyOrder. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Passes null options to fetchOrdersCore. fetchOrdersFull later routes options through
     * nullToEmpty, as it does for every String filter, so the request is still built.
     */
    public Observable<ListResult<ParkingOrder>> fetchOrdersByPlate(String plate, String areaName, String streetId, int pageId, Integer pageSize) {
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchOrdersCore(null, plate, areaName, streetId, pageId, codeInfo.getCode(), pageSize)
                );
            }
        }
    }

    /**
     * Like fetchDutyList this has no network guard. The result is shaped by toBlackListPage, which
     * returns a null nextId whenever the list is empty.
     */
    public Observable<ListResult<ParkingOrder>> fetchBlackList() {
        return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter ->
                emitter.setDisposable(api.getBlackList()
                        .compose(handleApiResponse())
                        .map((Function<ApiResponse<List<BlackListResponse>>, ListResult<ParkingOrder>>) this::toBlackListPage)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                list -> {
                                    LogUtil.logParkingDebug("getBlackList fetched.");
                                    emitter.onNext(list);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to fetch getBlackList. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                )
        );
    }

    /**
     * Fetches the pictures attached to one order. An empty server list becomes an empty result
     * rather than an error.
     */
    public Observable<List<OrderImage>> fetchOrderImages(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<List<OrderImage>>) emitter ->
                    emitter.setDisposable(api.getOrderPictures(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<OrderImagesItemResponse>>, List<OrderImagesItemResponse>>) ApiResponse::data)
                            .map(images -> {
                                final List<OrderImage> out = new ArrayList<>();
                                for (OrderImagesItemResponse image : images)
                                    out.add(new OrderImage(image.id(), image.originUrl(), image.thumbnailUrl(), image.createTime()));
                                return out;
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("Images information of the order loaded.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load the images information of the order. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Checks the network and observeUser, then lists orders from listPosMoreArrearsOrder for the
     * emitted code. The rows are mapped with toOrdersInfoPage.
     */
    public Observable<ListResult<ParkingOrder>> fetchArrearsOrderList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    // The source is built inside the create block, so every subscription builds a
                    // new chain on the observeUser Observable captured when the method was called.
                    Observable<ApiResponse<List<OrdersInfoResponse>>> arrearsSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listPosMoreArrearsOrder(codeInfo.getCode())
                    );
                    emitter.setDisposable(arrearsSource
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<OrdersInfoResponse>>, ListResult<ParkingOrder>>) this::toOrdersInfoPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchArrearsOrderList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchArrearsOrderList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Same flow as fetchArrearsOrderList against listNewUserOrders. The page comes from
     * toOrdersInfoPage, so an empty result carries a null nextId.
     */
    public Observable<ListResult<ParkingOrder>> fetchNewUserList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfoResponse>>> newUserSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listNewUserOrders(codeInfo.getCode())
                    );
                    emitter.setDisposable(newUserSource
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<OrdersInfoResponse>>, ListResult<ParkingOrder>>) this::toOrdersInfoPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchNewUserList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchNewUserList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Lists unpaid orders from listPosParkingOrderUnpaid for the code from observeUser. The rows
     * go through toOrdersInfo2Page.
     */
    public Observable<ListResult<ParkingOrder>> fetchNopayList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfo2Response>>> unpaidSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listPosParkingOrderUnpaid(codeInfo.getCode())
                    );
                    emitter.setDisposable(unpaidSource
                            .compose(handleApiResponse())
                            .map(response -> {
                                // All three flags are false, so toOrdersInfo2Page neither splits
                                // by arrears or frequent parking nor pins blacklisted orders, and
                                // the rows come back in server order.
                                return toOrdersInfo2Page(response, false, false, false);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchNopayList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchNopayList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Three guards run in order: network, session, then observeUser. The first one that fails
     * decides the error, and only the session failure posts a ReLoginEvent.
     */
    public Observable<Quantity> fetchUnverifiedCount() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable info = observeUser();
            if (info instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<Quantity>) emitter -> {
                    Observable<ApiResponse<Integer>> countSource = info.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.countVerify(codeInfo.getCode())
                    );
                    emitter.setDisposable(countSource
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<Integer>, Integer>) ApiResponse::data)
                            .map((Function<Integer, Quantity>) Quantity::new)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    count -> {
                                        LogUtil.logParkingDebug("count UnVerify loaded.");
                                        emitter.onNext(count);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load count UnVerify. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Returns listPosParkingOrder's rows as a plain list of ParkingOrder2 built by
     * toParkingPayList. Unlike the paged fetchers, no nextId cursor is kept.
     */
    public Observable<List<ParkingOrder2>> fetchParkingPayList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable user = observeUser();
            if (user instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<List<ParkingOrder2>>) emitter -> {
                    Observable<ApiResponse<List<ParkingPayListItemResponse>>> paySource = user.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listPosParkingOrder(codeInfo.getCode())
                    );
                    emitter.setDisposable(paySource
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<ParkingPayListItemResponse>>, List<ParkingOrder2>>) this::toParkingPayList)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    parkingPayList -> {
                                        LogUtil.logParkingDebug("fetchParkingPayList loaded.");
                                        emitter.onNext(parkingPayList);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load fetchParkingPayList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Checks the network and observeUser but not the session, then maps
     * listParkingOrderNotBindOrMoreArrears through toOrdersInfoPage.
     */
    public Observable<ListResult<ParkingOrder>> fetchUnpaidOrUnbindList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfoResponse>>> unpaidSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listParkingOrderNotBindOrMoreArrears(codeInfo.getCode())
                    );
                    emitter.setDisposable(unpaidSource
                            .compose(handleApiResponse())
                            .map(response -> {
                                return toOrdersInfoPage(response);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchUnpaidOrUnbindList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchUnpaidOrUnbindList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Downloads an invoice image for the order as this userId and writes it into AppStorage's
     * download directory. The emitted value is the saved file's path.
     */
    public Observable<String> downloadPosPayInvoice(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.getInvoicePayDetail(orderId, userId)
                            .flatMap((Function<Response<ResponseBody>, ObservableSource<Response<ResponseBody>>>) response -> response.isSuccessful() ?
                                    Observable.just(response)
                                    :
                                    Observable.<Response<ResponseBody>>error(new HttpException(response))
                            )
                            .map((Function<Response<ResponseBody>, File>) response -> saveResponseToFile(response, AppStorage.getDownloadPath(), buildPosPayInvoiceFileName()))
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    file -> {
                                        LogUtil.logParkingDebug("invoicePosPay Downloaded.");
                                        emitter.onNext(file.getPath());
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to download invoicePosPay. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Lists orders from listForbidParkingOrders for the code from observeUser and shapes them with
     * toOrdersInfoPage.
     */
    public Observable<ListResult<ParkingOrder>> fetchForbidList() {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfoResponse>>> forbidSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listForbidParkingOrders(codeInfo.getCode())
                    );
                    emitter.setDisposable(forbidSource
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<OrdersInfoResponse>>, ListResult<ParkingOrder>>) this::toOrdersInfoPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("getForbidList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch getForbidList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Cursor paging: nextId from the previous page is sent with a fixed page size of 10.
     * toOrdersInfoPage returns a null nextId for an empty page.
     */
    public Observable<ListResult<ParkingOrder>> fetchNoLocalCarList(String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfoResponse>>> noLocalSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listPlateOrders(codeInfo.getCode(), nextId, 10)
                    );
                    emitter.setDisposable(noLocalSource
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<OrdersInfoResponse>>, ListResult<ParkingOrder>>) this::toOrdersInfoPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchNoLocalCarList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchNoLocalCarList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Looks up one payment by payId and flattens it with toPosPayDetail: only the first plate is
     * kept, coupon prices are summed and order ids are comma-joined.
     */
    public Observable<Order> fetchPayDetail(String payId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<Order>) emitter ->
                    emitter.setDisposable(api.getPayLogDetail(payId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<PosPayDetailResponse>, PosPayDetailResponse>) ApiResponse::data)
                            .map((Function<PosPayDetailResponse, Order>) this::toPosPayDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    detail -> {
                                        LogUtil.logParkingDebug("Successfully getPayDetail.");
                                        emitter.onNext(detail);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getPayDetail. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Emits the QR code string that getOrderQrCode returns for the order. A null string fails the
     * stream in the data map.
     */
    public Observable<String> fetchOrderQrCode(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.getOrderQrCode(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<String>, String>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    qrCode -> {
                                        LogUtil.logParkingDebug("getOrderQRcode loaded.");
                                        emitter.onNext(qrCode);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getOrderQRcode. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Takes the code from the caller instead of from observeUser and has no network guard. The
     * unwrapped response object is emitted without conversion.
     */
    public Observable<UntreatedWorkResponse> fetchUntreatedWork(String code) {
        return Observable.create((ObservableOnSubscribe<UntreatedWorkResponse>) emitter ->
                emitter.setDisposable(api.getUntreatedWork(code)
                        .compose(handleApiResponse())
                        .map((Function<ApiResponse<UntreatedWorkResponse>, UntreatedWorkResponse>) ApiResponse::data)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                untreated -> {
                                    LogUtil.logParkingDebug("untreatedWork loaded.");
                                    emitter.onNext(untreated);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to load untreatedWork. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                )
        );
    }

    /**
     * The name is built from System.currentTimeMillis(). For example, 12345 gives
     * "invoice_pospay_12345.jpg", so uniqueness holds only to the millisecond.
     */
    public final String buildPosPayInvoiceFileName() {
        return String.format("invoice_pospay_%d.jpg", System.currentTimeMillis());
    }

    /**
     * Sends endAndCalculate for the order. toEndOrderResult keeps only the unpaid amount and the
     * ticket from the reply.
     */
    public Observable<StatusCode> endNormalOrder(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<StatusCode>) emitter ->
                    emitter.setDisposable(api.endAndCalculate(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<EndNormalOrderResponse>, EndNormalOrderResponse>) ApiResponse::data)
                            .map((Function<EndNormalOrderResponse, StatusCode>) this::toEndOrderResult)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    endStatus -> {
                                        LogUtil.logParkingDebug("Order ended.");
                                        emitter.onNext(endStatus);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to end the normal order. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Fills fetchOrdersFull's four extra filters (parkingArea, status, order, asc) with null and
     * keeps the seven shared arguments in the same order.
     */
    public final Observable<ListResult<ParkingOrder>> fetchOrdersCore(String options, String plate, String areaName, String areaId, int currentPage, String code, Integer pageSize) {
        return fetchOrdersFull(options, plate, areaName, areaId, currentPage, code, null, null, null, null, pageSize);
    }

    /**
     * Shared by downloadForbidParkingInvoice and downloadOrderInvoice, so both write to
     * "invoice_<millis>.jpg". A save in the same millisecond replaces the other's file.
     */
    public final String buildInvoiceFileName() {
        return String.format("invoice_%d.jpg", System.currentTimeMillis());
    }

    /**
     * Requests options "1" in ascending order for the code from observeUser. It calls
     * fetchOrdersFull directly because fetchOrdersCore would leave the order flag and direction
     * null.
     */
    public Observable<ListResult<ParkingOrder>> fetchSortedOrders(String areaName, int pageIndex, Integer pageSize) {
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                final boolean isAsc = true;
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchOrdersFull("1", null, null, areaName, pageIndex, codeInfo.getCode(), pageSize, null, isAsc, "asc", null)
                );
            }
        }
    }

    /**
     * Emits the Boolean from markOftenCutOrder. A null value fails the stream in the data map
     * rather than being treated as false.
     */
    public Observable<Boolean> fetchBreakOrderStatus(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                    emitter.setDisposable(api.markOftenCutOrder(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<Boolean>, Boolean>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    cutStatus -> {
                                        LogUtil.logParkingDebug("getBreakOrderStatus loaded.");
                                        emitter.onNext(cutStatus);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getBreakOrderStatus. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Fetches the arrears notices for an order and collapses the list into one NoticeDetail
     * through toNoticeDetail.
     */
    public Observable<NoticeDetail> fetchNotice(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<NoticeDetail>) emitter ->
                    emitter.setDisposable(api.getArrearNotice(orderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<GetNoticeResponse>>, List<GetNoticeResponse>>) ApiResponse::data)
                            .map((Function<List<GetNoticeResponse>, NoticeDetail>) this::toNoticeDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    notice -> {
                                        LogUtil.logParkingDebug("getNotice loaded.");
                                        emitter.onNext(notice);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getNotice. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Emits the unwrapped CombineOrderResponse for the given combine code without conversion.
     */
    public Observable<CombineOrderResponse> fetchCombineOrder(String combineCode) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<CombineOrderResponse>) emitter ->
                    emitter.setDisposable(api.listCombineOrder(combineCode)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<CombineOrderResponse>, CombineOrderResponse>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    combineOrderResponse -> {
                                        LogUtil.logParkingDebug("Successfully getCombineOrderList.");
                                        emitter.onNext(combineOrderResponse);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getCombineOrderList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Emits the berth data list for the code exactly as the server returned it.
     */
    public Observable<List<BerthDataResponse>> fetchBerthDataList(String code) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<List<BerthDataResponse>>) emitter ->
                    emitter.setDisposable(api.getBerthDataList(code)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<BerthDataResponse>>, List<BerthDataResponse>>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    berthDataList -> {
                                        LogUtil.logParkingDebug("Successfully getBerthDataList the order.");
                                        emitter.onNext(berthDataList);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getBerthDataList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Fetches the entry record, related records and current record for an entry order and
     * assembles them with toCombineOrdersResult.
     */
    public Observable<EntryExitRecord> fetchCombineOrders(String entryOrderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<EntryExitRecord>) emitter ->
                    emitter.setDisposable(api.combineOrders(entryOrderId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<CombineOrdersResponse>, CombineOrdersResponse>) ApiResponse::data)
                            .map((Function<CombineOrdersResponse, EntryExitRecord>) this::toCombineOrdersResult)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    entryExitRecord -> {
                                        LogUtil.logParkingDebug("getCombineOrders loaded.");
                                        emitter.onNext(entryExitRecord);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getCombineOrders. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Fetches details for several orders in one request. toMultipleOrderDetail needs at least one
     * item in the reply.
     */
    public Observable<LotPage> fetchMultipleOrderDetails(Collection<String> orderIds) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<LotPage>) emitter -> {
                // The ids are joined inside the create block, so the collection is read at
                // subscription time; changes made to it before subscribing are included.
                String orderIdsText = StringUtils.joinWithComma(orderIds);
                emitter.setDisposable(api.getMultipleOrdersDetails(orderIdsText)
                        .compose(handleApiResponse())
                        .map((Function<ApiResponse<MultipleOrdersDetailsResponse>, MultipleOrdersDetailsResponse>) ApiResponse::data)
                        .map((Function<MultipleOrdersDetailsResponse, LotPage>) this::toMultipleOrderDetail)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                detail -> {
                                    LogUtil.logParkingDebug("Multi-Order details fetched.");
                                    emitter.onNext(detail);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to fetch the details of multi-order. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                );
            });
        }
    }

    public final ResultInfo toSettleSummary(ApiResponse<SettleOrderResponse> apiResponse) {
        SettleOrderResponse settleOrderResponse = apiResponse.data();
        FinalPriceInfo finalPriceInfo = apiResponse.finalPriceInfo();
        CouponResponse couponResponse = apiResponse.userCoupon();
        // A missing payload yields the no-argument ResultInfo rather than an error, so settleOrder
        // still emits one item.
        if (settleOrderResponse == null) {
            return new ResultInfo();
        }

        // The total uses finalPriceInfo when present. Otherwise it is realPrice plus couponPrice
        // clamped at zero: realPrice 500 with couponPrice 200 gives 700, and with couponPrice -1
        // gives 500. The last argument only records whether a userCoupon came back.
        return new ResultInfo(
                settleOrderResponse.getCouponPrice(),
                (finalPriceInfo != null) ? finalPriceInfo.getFinalPrice() : settleOrderResponse.getRealPrice() + Math.max(settleOrderResponse.getCouponPrice(), 0),
                settleOrderResponse.getTicket(),
                (couponResponse != null)
        );
    }

    /**
     * Calls fetchOrdersFull directly with options "1" and no code, so no session or observeUser
     * step runs. Only the network check inside fetchOrdersFull applies.
     */
    public Observable<ListResult<ParkingOrder>> fetchOrdersByPage(String plate, int pageId) {
        return fetchOrdersFull("1", plate, null, null, 10, null, null, null, null, null, pageId);
    }

    public final ListResult<ChargeItem> toPaymentRecordPage(ApiResponse<List<PaymentRecordsItemResponse>> apiResponse) {
        List<PaymentRecordsItemResponse> data = apiResponse.data();
        List<ChargeItem> records = new ArrayList<>();
        // A null list throws NullPointerException inside the map step, so fetchPaymentRecords ends
        // with onError. An empty list gives an empty page that keeps the server's nextId.
        if (data == null) {
            throw new NullPointerException("data is null.");
        }
        for (PaymentRecordsItemResponse item : data) {
            records.add(toPaymentRecord(item));
        }
        return new ListResult<>(records, apiResponse.nextId());
    }

    /**
     * Returns -1 for null or for any text Integer.parseInt rejects. For example, "2" gives 2,
     * while "2.0" or "" gives -1 and logs a warning. Negative text such as "-3" parses to -3 and
     * is returned as is.
     */
    public final int parsePlateColor(String plateColorText) {
        int plateColor = -1;
        if (plateColorText == null) {
            return -1;
        }
        try {
            plateColor = Integer.parseInt(plateColorText);
        } catch (Throwable e) {
            LogUtil.logParkingWarning("plateColor is not int");
        }
        return plateColor;
    }

    /**
     * Central order search behind every order-list method above. String filters go through
     * nullToEmpty, while parkingArea, status, order, asc and pageSize are passed as given and may
     * be null. Each page becomes a ListResult through toOrdersItemPage, which decrypts every
     * plate.
     */
    public final Observable<ListResult<ParkingOrder>> fetchOrdersFull(
            String options,
            String plate,
            String areaName,
            String areaId,
            int currentPage,
            String code,
            final Integer parkingArea,
            final Integer status,
            final Boolean order,
            String asc,
            Integer pageSize
    ) {
        // This is the only guard on this path. Session and observeUser checks, where present, ran
        // in the caller before the code reached here.
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter ->
                    emitter.setDisposable(this.api.listOrders(
                            nullToEmpty(options),
                            nullToEmpty(plate),
                            nullToEmpty(areaName),
                            nullToEmpty(areaId),
                            currentPage,
                            nullToEmpty(code),
                            parkingArea,
                            status,
                            order,
                            asc,
                            pageSize
                    )
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<OrdersItemResponse>>, ListResult<ParkingOrder>>) this::toOrdersItemPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    listData -> {
                                        LogUtil.logParkingDebug("Orders fetched.");
                                        emitter.onNext(listData);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch orders. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * streetId is sent as given while cityId goes through nullToEmpty. toPaymentRecordPage fails
     * the stream on a null list but accepts an empty one.
     */
    public Observable<ListResult<ChargeItem>> fetchPaymentRecords(String streetId, String cityId, int pageId, Integer pageSize) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ListResult<ChargeItem>>) emitter ->
                    emitter.setDisposable(api.listPaymentRecords(
                            streetId,
                            nullToEmpty(cityId),
                            pageId,
                            pageSize
                    )
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<PaymentRecordsItemResponse>>, ListResult<ChargeItem>>) this::toPaymentRecordPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    listData -> {
                                        LogUtil.logParkingDebug("Successfully loaded payment records.");
                                        emitter.onNext(listData);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load payment records. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Sends forbidParking for the order with the code from observeUser and checks the HTTP status.
     * On success it writes the body to the download directory under buildInvoiceFileName and emits
     * the path.
     */
    public Observable<String> downloadForbidParkingInvoice(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    Observable<Response<ResponseBody>> invoiceSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.forbidParking(orderId, codeInfo.getCode())
                    );
                    emitter.setDisposable(invoiceSource
                            .flatMap((Function<Response<ResponseBody>, ObservableSource<Response<ResponseBody>>>) response -> response.isSuccessful() ?
                                    Observable.just(response)
                                    :
                                    Observable.<Response<ResponseBody>>error(new HttpException(response))
                            )
                            .map((Function<Response<ResponseBody>, File>) response -> saveResponseToFile(response, AppStorage.getDownloadPath(), buildInvoiceFileName()))
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    file -> {
                                        LogUtil.logParkingDebug("Order forbidParking invoice Downloaded.");
                                        emitter.onNext(file.getPath());
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to download order forbidParking invoice. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    public final List<ParkingOrder2> toParkingPayList(ApiResponse<List<ParkingPayListItemResponse>> apiResponse) {
        List<ParkingOrder2> parkingOrderList = new ArrayList<>();
        List<ParkingPayListItemResponse> data = apiResponse.data();
        // A null or empty list gives an empty result. The seventh constructor argument is the
        // negation of plateBind, so a row with a bound plate passes false there.
        if (data != null && !data.isEmpty()) {
            for (ParkingPayListItemResponse ordersItemResponse : data) {
                parkingOrderList.add(new ParkingOrder2(
                        ordersItemResponse.id(),
                        ordersItemResponse.numberPlate(),
                        ordersItemResponse.plateColor(),
                        ordersItemResponse.price(),
                        ordersItemResponse.money(),
                        ordersItemResponse.parkplaceCode(),
                        !ordersItemResponse.plateBind(),
                        ordersItemResponse.streetId()
                ));
            }
        }
        return parkingOrderList;
    }

    /**
     * Completes once verifyOperationParkPlace-style confirmation arrives from
     * verifyOrderParkPlace. It logs the same "changeCarport" messages as changeCarportCode, so the
     * logs cannot tell the two apart.
     */
    public Completable changeCarportPlace(String orderId, String streetId, String cityId, String plate) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.verifyOrderParkPlace(orderId, streetId, cityId, plate)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("changeCarport success.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to changeCarport. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public final ListResult<WaitHistoryResponse> toWaitHistoryPage(ApiResponse<List<WaitHistoryResponse>> apiResponse) {
        // Null or empty data both become a fresh empty list. Unlike toOrdersInfoPage, nextId is
        // kept either way.
        if (apiResponse.data() != null && apiResponse.data().size() != 0) {
            return new ListResult<>(apiResponse.data(), apiResponse.nextId());
        }
        return new ListResult<>(new ArrayList<>(), apiResponse.nextId());
    }

    /**
     * Lists unbound orders from listPosParkingOrderNotBind for the code from observeUser and
     * shapes them with toOrdersInfo2Page.
     */
    public Observable<ListResult<ParkingOrder>> fetchUnbindList(boolean manageBookings, boolean arStatus) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfo2Response>>> unbindSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listPosParkingOrderNotBind(codeInfo.getCode())
                    );
                    emitter.setDisposable(unbindSource
                            .compose(handleApiResponse())
                            .map(response -> {
                                // manageBookings drives the arrears split and arStatus the pinning
                                // of blacklisted orders. The frequent-parking split is never used
                                // on this path.
                                return toOrdersInfo2Page(response, manageBookings, false, arStatus);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchUnbindList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchUnbindList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    public final ListResult<ParkingDetail> toVerifyImportantPage(ApiResponse<List<VerifyImportantListItemResponse>> apiResponse) {
        List<VerifyImportantListItemResponse> data = apiResponse.data();
        List<ParkingDetail> parkingOrders = new ArrayList<>();
        if (data != null) {
            for (VerifyImportantListItemResponse item : data) {
                // An empty or null resultFlag defaults to "Y", as in toVerifyItem, but this path
                // has no "U" case for an "N" flag.
                final String resultFlag = TextUtils.isEmpty(item.resultFlag()) ? "Y" : item.resultFlag();
                // Null image lists become new empty lists and the plate color goes through
                // parsePlateColor. The slot toVerifyItem fills with faultReason is "", the next
                // four arguments are null and the trailing boolean is false.
                parkingOrders.add(new ParkingDetail(
                        item.id(),
                        item.parkplaceCode(),
                        item.verifyFlag(),
                        resultFlag,
                        item.streetName(),
                        item.platenumberSystem(),
                        item.status(),
                        item.beginTime(),
                        (item.imgUrlList() == null) ? new ArrayList<>() : item.imgUrlList(),
                        (item.imgUrlsList() == null) ? new ArrayList<>() : item.imgUrlsList(),
                        parsePlateColor(item.plateColor()),
                        "",
                        item.price(),
                        null, null, null, null, false, item.streetId()
                ));
            }
        }
        return new ListResult<>(parkingOrders, apiResponse.nextId());
    }

    public final ListResult<ParkingOrder> toNoAuthNamePage(ApiResponse<List<NoAuthNameListResponse>> apiResponse) {
        List<ParkingOrder> parkingOrderList = new ArrayList<>();
        // Null or empty data returns an empty page with a null nextId, dropping any cursor the
        // server sent.
        if (apiResponse.data() == null || apiResponse.data().isEmpty()) {
            return new ListResult<>(parkingOrderList, null);
        }
        for (NoAuthNameListResponse ordersItemResponse : apiResponse.data()) {
            // getPlateColor() is unboxed with intValue(), so a row without a plate color throws
            // and fails the whole page. The print flag is true only for exactly "Y".
            parkingOrderList.add(new ParkingOrder(
                    ordersItemResponse.getId(),
                    ordersItemResponse.getParkplaceCode(),
                    ordersItemResponse.getNumberPlate(),
                    ordersItemResponse.getBeginTime(),
                    ordersItemResponse.getPlateColor().intValue(),
                    "Y".equals(ordersItemResponse.getPrint()),
                    ordersItemResponse.getStreetId()
            ));
        }

        return new ListResult<>(parkingOrderList, apiResponse.nextId());
    }

    /**
     * Shared by the arrears, new-user, unpaid-or-unbound, forbid and plate list fetchers. Rows map
     * field by field in server order, and the print flag is true only for exactly "Y".
     */
    public final ListResult<ParkingOrder> toOrdersInfoPage(ApiResponse<List<OrdersInfoResponse>> apiResponse) {
        List<ParkingOrder> parkingOrderList = new ArrayList<>();
        if (apiResponse.data() == null || apiResponse.data().isEmpty()) {
            return new ListResult<>(parkingOrderList, null);
        }
        for (OrdersInfoResponse ordersInfoListItemResponse : apiResponse.data()) {
            parkingOrderList.add(new ParkingOrder(
                    ordersInfoListItemResponse.id(),
                    ordersInfoListItemResponse.parkplaceCode(),
                    ordersInfoListItemResponse.plateNumber(),
                    ordersInfoListItemResponse.startTime(),
                    ordersInfoListItemResponse.plateColor(),
                    "Y".equals(ordersInfoListItemResponse.print()),
                    ordersInfoListItemResponse.streetId()
            ));
        }

        return new ListResult<>(parkingOrderList, apiResponse.nextId());
    }

    /**
     * Passes every argument through to endWithoutCar unchanged and completes on the first
     * unwrapped payload.
     */
    public Completable endOrder(String orderId, String workbillId, Integer totalAmount, String tenantId, Integer podId, String source) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.endWithoutCar(orderId, workbillId, totalAmount, tenantId, podId, source)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("Successfully end the order.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to end the order. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Sends the new status string to updateParkingOrderMenuStatus and completes when the payload
     * arrives.
     */
    public Completable updateOrderStatus(String orderId, String status) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.updateParkingOrderMenuStatus(orderId, status)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("updateOrderStatus loaded.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load updateOrderStatus. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Lists orders from listPosParkingOrderNotAuth for the code from observeUser and shapes them
     * with toOrdersInfo2Page.
     */
    public Observable<ListResult<ParkingOrder>> fetchNoauthList(boolean manageBookings, boolean arStatus) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<OrdersInfo2Response>>> noAuthSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listPosParkingOrderNotAuth(codeInfo.getCode())
                    );
                    emitter.setDisposable(noAuthSource
                            .compose(handleApiResponse())
                            .map(response -> {
                                // Here manageBookings selects the frequent-parking split while the
                                // arrears split stays off, and arStatus turns on pinning.
                                return toOrdersInfo2Page(response, false, manageBookings, arStatus);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchNoauthList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchNoauthList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Accepts exactly "0" to "5" and returns the matching int. Anything else, including null, " 1"
     * or "6", gives -1.
     */
    public final int parseOrderStatus(String status) {
        if (status == null) {
            return -1;
        }
        switch (status) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            default:
                return -1;
        }
    }

    public final ListResult<VehicleInfo2> toBreakOrderPage(ApiResponse<List<BreakOrderResponse>> apiResponse) {
        List<VehicleInfo2> result = new ArrayList<>();

        // An empty or missing list yields a ListResult whose list is null rather than empty, while
        // nextId is kept.
        if (apiResponse.data() == null || apiResponse.data().size() == 0)
            return new ListResult<>(null, apiResponse.nextId());

        for (BreakOrderResponse breakOrderResponse : apiResponse.data()) {
            result.add(new VehicleInfo2(
                    breakOrderResponse.getId(),
                    breakOrderResponse.getMarkTime(),
                    breakOrderResponse.getPlateColor(),
                    breakOrderResponse.getPlatenumberSystem(),
                    breakOrderResponse.getStreetName(),
                    breakOrderResponse.getParkplaceCode(),
                    breakOrderResponse.getBeginTime(),
                    breakOrderResponse.getStatus(),
                    breakOrderResponse.getRealPrice(),
                    breakOrderResponse.getMarkOrderId(),
                    breakOrderResponse.getVerifyFlag()
            ));
        }

        return new ListResult<>(result, apiResponse.nextId());
    }

    /**
     * Triggers queryAndHandleWechatOrder for the order. Success carries no data, only completion.
     */
    public Completable checkOrderStatus(String orderId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.queryAndHandleWechatOrder(orderId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("checkOrderStatus loaded.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load checkOrderStatus. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Lists often-cut orders for a plate and street with a fixed page size of 10 and shapes them
     * with toBreakOrderPage.
     */
    public Observable<ListResult<VehicleInfo2>> fetchBreakOrderList(String plate, String streetId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ListResult<VehicleInfo2>>) emitter ->
                    emitter.setDisposable(api.listOftenCutOrders(plate, 10, streetId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<BreakOrderResponse>>, ListResult<VehicleInfo2>>) this::toBreakOrderPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("getBreakOrderList loaded.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getBreakOrderList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Looks up the order at a parking space. toParkingSpaceStatus decrypts the plate and passes a
     * null result on unchanged.
     */
    public Observable<ParkingSpaceStatus> checkParkingSpace(String streetId, String parkingNumber) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ParkingSpaceStatus>) emitter ->
                    emitter.setDisposable(api.detailsByParkingSpace(streetId, parkingNumber)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<CheckParkingSpaceResponse>, CheckParkingSpaceResponse>) ApiResponse::data)
                            .map((Function<CheckParkingSpaceResponse, ParkingSpaceStatus>) this::toParkingSpaceStatus)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    parkingSpaceStatus -> {
                                        LogUtil.logParkingDebug("Status of parking space checked.");
                                        emitter.onNext(parkingSpaceStatus);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to check the status of parking space. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Asks findOrderByOrder for the order before the given space's current one by sending the
     * fixed direction "prev", and maps it with toLastOrder.
     */
    public Observable<ParkingSection> findLastOrder(String streetId, String parkingNumber) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ParkingSection>) emitter ->
                    emitter.setDisposable(api.findOrderByOrder(streetId, parkingNumber, "prev")
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<FindLastOrderResponse>, FindLastOrderResponse>) ApiResponse::data)
                            .map((Function<FindLastOrderResponse, ParkingSection>) this::toLastOrder)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    lastOrder -> {
                                        LogUtil.logParkingDebug("findLastOrder loaded.");
                                        emitter.onNext(lastOrder);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load findLastOrder. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public final ListResult<ParkingOrder> toBlackListPage(ApiResponse<List<BlackListResponse>> apiResponse) {
        List<ParkingOrder> parkingOrderList = new ArrayList<>();
        if (apiResponse.data() == null || apiResponse.data().isEmpty()) {
            return new ListResult<>(parkingOrderList, null);
        }
        // Blacklist rows are mapped with an empty string in the slot other mappers fill with a
        // start time. The print flag is true only for "Y".
        for (BlackListResponse blackListItem : apiResponse.data()) {
            parkingOrderList.add(new ParkingOrder(
                    blackListItem.getId(),
                    blackListItem.getParkplaceCode(),
                    blackListItem.getPlatenumber(),
                    "",
                    blackListItem.getPlateColor(),
                    "Y".equals(blackListItem.getPrint()),
                    blackListItem.getStreetId()
            ));
        }

        return new ListResult<>(parkingOrderList, apiResponse.nextId());
    }

    /**
     * Sends the session's userId and accessToken, the device id, and the position currently held
     * in LocationService's static fields. A null pageSize becomes 20.
     */
    public Observable<String> downloadOrderInvoice(String plate, String areaName, int pageIndex, Integer pageSize, String source, String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.invoice(
                            plate,
                            areaName,
                            userId,
                            accessToken,
                            DeviceUtils.getDeviceId(AppContextHolder.getInstance().getContext()),
                            pageIndex,
                            (pageSize == null) ? 20 : pageSize.intValue(),
                            source,
                            orderId,
                            LocationService.placeName,
                            String.valueOf(LocationService.longitude),
                            String.valueOf(LocationService.latitude)
                    )
                            .map((Function<Response<ResponseBody>, File>) response -> saveResponseToFile(response, AppStorage.getDownloadPath(), buildInvoiceFileName()))
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    file -> {
                                        LogUtil.logParkingDebug("Order invoice Downloaded.");
                                        emitter.onNext(file.getPath());
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to download order invoice. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Sends a fixed label string as the last argument of api.setOrderNoPlate and emits the
     * server's String reply. A null reply fails the stream in the data map.
     */
    public Observable<String> setOrderNoPlate(String orderId, String streetId, String parkingNumber, String plateColor) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.setOrderNoPlate(orderId, streetId, parkingNumber, plateColor, "\u65e0\u724c\u8f66")
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<String>, String>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    result -> {
                                        LogUtil.logParkingDebug("setOrderNoPlate success.");
                                        emitter.onNext(result);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to setOrderNoPlate. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Requests verify records with flag "N" for the code from observeUser. The session is checked
     * here and the network check is left to fetchVerifyListPage.
     */
    public Observable<ListResult<ParkingDetail>> fetchNoVerifyList(Integer parkingArea, String options, String areaName, String areaId, int pageId) {
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                        fetchVerifyListPage("N", parkingArea, options, areaName, areaId, pageId, codeInfo.getCode())
                );
            }
        }
    }

    /**
     * An empty string always fills the fourth request slot. The whole ApiResponse is mapped, not
     * just data, because toSettleSummary also reads finalPriceInfo and userCoupon.
     */
    public Observable<ResultInfo> settleOrder(String tblWktOrderCode, String workbillId, String streetId, String shiftCode) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ResultInfo>) emitter ->
                    emitter.setDisposable(api.settleOrder(tblWktOrderCode, workbillId, streetId, "", shiftCode)
                            .compose(handleApiResponse())
                            .subscribeOn(Schedulers.io())
                            .map((Function<ApiResponse<SettleOrderResponse>, ResultInfo>) this::toSettleSummary)
                            .subscribe(
                                    res -> {
                                        LogUtil.logParkingDebug("Successfully settleOrder.");
                                        emitter.onNext(res);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to settleOrder. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public Observable<String> modifyPlateNumberWithType(String orderId, String oldPlate, String newPlate, String streetId,
                                               String plateColor, String modifyType, int carType, String remark) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.modifyPlate(nullToEmpty(orderId), newPlate, streetId, oldPlate, nullToEmpty(plateColor), modifyType, carType, "", remark)
                            .compose(handleApiResponse())
                            .flatMap((Function<ApiResponse<String>, ObservableSource<String>>) response -> {
                                String result = response.data();
                                // A success envelope with null data becomes an ApiException
                                // carrying the envelope's own code and message, so callers always
                                // receive a non-null result or an error.
                                if (result == null) {
                                    return Observable.<String>error(new ApiException(response.code(), response.message()));
                                }
                                return Observable.just(result);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    result -> {
                                        LogUtil.logParkingDebug("Number plate modified.");
                                        emitter.onNext(result);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to modify the number plate. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public final ListResult<ParkingOrder> toOrdersItemPage(ApiResponse<List<OrdersItemResponse>> apiResponse) {
        List<OrdersItemResponse> data = apiResponse.data();
        // A null list throws, which fetchOrdersFull turns into onError. Every row goes through
        // toOrderItem, so one bad row fails the whole page.
        if (data == null) {
            throw new NullPointerException("data is null.");
        }
        List<ParkingOrder> parkingOrders = new ArrayList<>();

        for (OrdersItemResponse item : data)
            parkingOrders.add(toOrderItem(item));
        return new ListResult<>(parkingOrders, apiResponse.nextId());
    }

    /**
     * orderIds arrives already joined, unlike the Collection-taking methods that call
     * StringUtils.joinWithComma themselves. Guards run in order: network, session, then
     * observeUser.
     */
    public Completable submitAllVerify(String orderIds) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Completable.error(new SessionExpiredException());
        } else {
            Observable codeSource = observeUser();
            if (codeSource instanceof ObservableError) {
                return noShiftErrorCompletable();
            } else {
                return Completable.create((CompletableOnSubscribe) emitter -> {
                    Observable<ApiResponseWithoutPayload> verifySource = codeSource.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.verifyForLargeQuantity(codeInfo.getCode(), orderIds)
                    );
                    emitter.setDisposable(verifySource
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("allVerify loaded.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load allVerify. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    public final EntryExitRecord.EntryInfo toPlaceOrder(FindLastOrderResponse response) {
        List<Picture> pictures = new ArrayList<>();
        // Neither the response nor its picture list is null-checked, so a missing havePlaceOrder
        // or picList throws inside toCombineOrdersResult. toNowOrder instead returns null for a
        // null response.
        for (OrderImagesItemResponse picInfo : response.getPicList()) {
            pictures.add(new Picture(picInfo.id(), picInfo.originUrl(), picInfo.thumbnailUrl()));
        }
        // 无识别车牌且处于待核验状态
        boolean verifying = TextUtils.isEmpty(response.getPlatenumberSystem()) && "W".equals(response.getVerifyFlag());
        return new EntryExitRecord.EntryInfo(response.getId(), response.getPlatenumberSystem(), response.getPlateColor(),
                response.getEndTime(), verifying, pictures);
    }

    public Observable<String> modifyPlateNumber(String orderId, String oldPlate, String newPlate, String streetId,
                                       String plateColor, boolean firstType, int carType, String remark) {
        // firstType true sends modify type "1" and false sends "2". Everything else passes through
        // to modifyPlateNumberWithType.
        return modifyPlateNumberWithType(orderId, oldPlate, newPlate, streetId, plateColor, firstType ? "1" : "2", carType, remark);
    }

    public Observable<String> notifyServerPaid(String orderId, String payMethod, String traceNumber, int amount) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter -> {
                // The pay time is stamped when the stream is subscribed, not when notifyServerPaid
                // is called, so a deferred subscription records the later time.
                String payTime = TimeUtil.formatDateTime(TimeUtil.currentDate());
                emitter.setDisposable(api.payOrder(orderId, payMethod, traceNumber, amount, payTime)
                        .compose(handleApiResponse())
                        .flatMap((Function<ApiResponse<String>, ObservableSource<String>>) response -> {
                            String payId = response.data();
                            // A null pay id turns the success envelope into an ApiException with
                            // the envelope's code and a fixed message.
                            if (payId == null) {
                                return Observable.<String>error(new ApiException(response.code(), "Returned pay id is null."));
                            }
                            return Observable.just(payId);
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                payId -> {
                                    LogUtil.logParkingDebug("Successfully notify server paid.");
                                    emitter.onNext(payId);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to notify server paid. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                );
            });
        }
    }

    public final List<CategoryGroup> toOrderRecords(List<FindLastOrderResponse> list) {
        List<CategoryGroup> records = new ArrayList<>();
        // A null or empty list gives an empty result. Each record keeps its begin time, end time
        // and pictures, and a row with a null picture list throws.
        if (list != null && list.size() != 0) {
            for (FindLastOrderResponse response : list) {
                List<Picture> pictures = new ArrayList<>();
                for (OrderImagesItemResponse picInfo : response.getPicList()) {
                    pictures.add(new Picture(picInfo.id(), picInfo.originUrl(), picInfo.thumbnailUrl()));
                }
                records.add(new CategoryGroup(response.getId(), response.getBeginTime(), response.getEndTime(), pictures));
            }
        }
        return records;
    }

    public Completable fetchMultipleOrdersStatus(Collection<String> orderIds) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter -> {
                String orderIdsText = StringUtils.joinWithComma(orderIds);
                emitter.setDisposable(api.calculateOrderPrice(orderIdsText)
                        .compose(handlePayloadResponse())
                        .ignoreElements()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                () -> {
                                    LogUtil.logParkingDebug("Successfully fetched multiple orders status.");
                                    emitter.onComplete();
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to fetch multiple orders status. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                );
            });
        }
    }

    /**
     * Fetches promotions for an order, filtered by type and keyword, and parses the tab strings in
     * toPromotionGroup.
     */
    public Observable<PromotionGroup> fetchPromotionList(String orderId, String type, String keyword) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<PromotionGroup>) emitter ->
                    emitter.setDisposable(api.getPromotionList(orderId, type, keyword)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<PromotionListResponse>, PromotionListResponse>) ApiResponse::data)
                            .map((Function<PromotionListResponse, PromotionGroup>) this::toPromotionGroup)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    group -> {
                                        LogUtil.logParkingDebug("getPromotionList loaded.");
                                        emitter.onNext(group);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getPromotionList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * The userId parameter shadows the field of the same name, so the caller's value is sent, not
     * the session's.
     */
    public Observable<LotSummary> distributeCoupon(String orderId, String userId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<LotSummary>) emitter ->
                    emitter.setDisposable(api.clientDistributeCoupon(orderId, userId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<DistributeCouponResponse>, DistributeCouponResponse>) ApiResponse::data)
                            .map((Function<DistributeCouponResponse, LotSummary>) this::toCouponDistribution)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    distribution -> {
                                        LogUtil.logParkingDebug("Successfully clientDistributeCoupon.");
                                        emitter.onNext(distribution);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load clientDistributeCoupon. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Sends the car model code as an int and completes on the first payload.
     */
    public Completable modifyCarModel(String orderId, int carModel) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.modifyCarModel(orderId, carModel)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("modifyCarModel loaded.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load modifyCarModel. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public final PaymentDetail toPaymentDetail(PaymentRecordDetailsResponse response) {
        // Formats the time with TimeUtil.formatTime and turns the method code into a label with
        // payMethodName. Amount, order numbers and trace number pass through unchanged.
        return new PaymentDetail(response.amount(), response.orderNumbers(), response.traceNumber(), payMethodName(response.method()),
                TimeUtil.formatTime(response.time()));
    }

    public Observable<String> invokeOrdersPaidCallback(Collection<String> orderIds, String payMethod, String traceNumber) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter -> {
                // The ids are joined at subscription time. A null pay id in the reply becomes an
                // ApiException, just as in notifyServerPaid.
                String orderIdsText = StringUtils.joinWithComma(orderIds);
                emitter.setDisposable(api.afterPay(orderIdsText, payMethod, traceNumber)
                        .compose(handleApiResponse())
                        .flatMap((Function<ApiResponse<String>, ObservableSource<String>>) response -> {
                            String payId = response.data();
                            if (payId == null) {
                                return Observable.<String>error(new ApiException(response.code(), "Returned pay id is null."));
                            }
                            return Observable.just(payId);
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                payId -> {
                                    LogUtil.logParkingDebug("Orders paid callback invoked.");
                                    emitter.onNext(payId);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to invoke orders paid callback. %s", error.toString()));
                                    emitter.onError(error);
                                }
                        )
                );
            });
        }
    }

    public final EntryExitRecord.ExitInfo toNowOrder(FindLastOrderResponse response) {
        // A null response yields a null ExitInfo, so an EntryExitRecord without a current order
        // carries null there. The verifying flag uses the same rule as toPlaceOrder.
        if (response == null) {
            return null;
        }
        List<Picture> pictures = new ArrayList<>();
        for (OrderImagesItemResponse picInfo : response.getPicList()) {
            pictures.add(new Picture(picInfo.id(), picInfo.originUrl(), picInfo.thumbnailUrl()));
        }
        boolean verifying = TextUtils.isEmpty(response.getPlatenumberSystem()) && "W".equals(response.getVerifyFlag());
        return new EntryExitRecord.ExitInfo(response.getId(), response.getPlatenumberSystem(), response.getPlateColor(),
                response.getBeginTime(), verifying, pictures);
    }

    public final List<RecommendCoupon> toRecommendCoupons(List<DistributeCouponResponse.RecommendBean> list) {
        List<RecommendCoupon> coupons = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (DistributeCouponResponse.RecommendBean bean : list) {
                // A full Coupon is built through toCoupon for each bean and only its description
                // is kept. Any bean toCoupon rejects, such as one with a deadline shorter than ten
                // characters, fails here too.
                String amountText = toCoupon(bean).getDescription();
                coupons.add(new RecommendCoupon(bean.getCouponId(), bean.getCouponPrice(), bean.getOrderId(), amountText));
            }
        }
        return coupons;
    }

    public Completable saveNotUploadedPaymentRecord(Collection<String> orderIds, Date payTime, String payMethod,
                                                 String traceNumber, String payId, int amount) {
        // This is local only: there is no network or session check. The record gets a null id, the
        // comma-joined order ids and parkingLotId, and it is inserted on the io scheduler only
        // when the Completable is subscribed.
        return Completable.fromAction(() -> {
            String orderIdsText = StringUtils.joinWithComma(orderIds);
            orderDao.insert(new NotUploadedPaymentRecord(null, orderIdsText, amount, payTime, parkingLotId, payMethod, traceNumber, payId));
        }).subscribeOn(Schedulers.io());
    }

    public Observable<PriceResult> calculatePrice(String orderId, String beginTime, String endTime, String plate,
                                         String plateColor, boolean isNewEnergy, Integer carType, String couponId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }
        // areaId is the first argument of calculateBillingPrice. When it is null or empty, a plain
        // Throwable with a fixed message is returned and nothing is sent.
        if (TextUtils.isEmpty(areaId)) {
            return Observable.error(new Throwable("areaId\u4e3a\u7a7a"));
        }
        // carType is unboxed while the request is built on subscription. A null carType therefore
        // throws inside the create block, which Observable.create routes to onError. Only
        // plateColor goes through nullToEmpty.
        return Observable.create((ObservableOnSubscribe<PriceResult>) emitter ->
                emitter.setDisposable(api.calculateBillingPrice(areaId, accessToken, orderId, beginTime, endTime, plate, nullToEmpty(plateColor), isNewEnergy, carType.intValue(), couponId)
                        .compose(handleApiResponse())
                        .map((Function<ApiResponse<CalculatePriceResponse>, CalculatePriceResponse>) ApiResponse::data)
                        .map((Function<CalculatePriceResponse, PriceResult>) this::toPriceResult)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                priceResult -> {
                                    LogUtil.logParkingDebug("calculatePrice success.");
                                    emitter.onNext(priceResult);
                                },
                                error -> {
                                    LogUtil.logParkingWarning(String.format("Failed to calculatePrice. %s", error));
                                    emitter.onError(error);
                                }
                        )
                )
        );
    }

    public final PriceResult toPriceResult(CalculatePriceResponse response) {
        // 首条月卡账单带有会员标记时按会员计价
        boolean isVip = response.getListOrderMonthBilling() != null && response.getListOrderMonthBilling().size() > 0
                && !TextUtils.isEmpty(((CalculatePriceResponse.ListOrderMonthBillingBean) response.getListOrderMonthBilling()
                .get(0)).getVip());
        // A null or empty month-billing list means the price is not VIP. Only the first entry is
        // cast and inspected, and price and list pass through unchanged.
        return new PriceResult(response.getPrice(), response.getList(), isVip);
    }

    public Completable sendNotice(String orderId, String plate, int plateColor, String streetId, String parkingNumber) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            // parkingLotId from the constructor is appended after the caller's arguments, so every
            // notice carries this repository's lot.
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.sendNotice(orderId, plate, plateColor, streetId, parkingNumber, parkingLotId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("sendNotice success.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to sendNotice. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Lists shop reservations for the code from observeUser and filters them by order presence in
     * toBusinessAppointmentPage.
     */
    public Observable<ListResult<ParkingOrder>> fetchBusinessAppointmentList(boolean withOrder, boolean withoutOrder) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            Observable obs = observeUser();
            if (obs instanceof ObservableError) {
                return noShiftError();
            } else {
                return Observable.create((ObservableOnSubscribe<ListResult<ParkingOrder>>) emitter -> {
                    Observable<ApiResponse<List<BusinessAppointmentResponse>>> appointmentSource = obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                            api.listShopReserve(codeInfo.getCode())
                    );
                    emitter.setDisposable(appointmentSource
                            .compose(handleApiResponse())
                            .map(response -> {
                                return toBusinessAppointmentPage(response, withOrder, withoutOrder);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("fetchBusinessAppointmentList fetched.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch fetchBusinessAppointmentList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    );
                });
            }
        }
    }

    /**
     * Sends the new carport code with plate and street to changeParkPlace and completes on the
     * first payload.
     */
    public Completable changeCarportCode(String orderId, String carportCode, String plateNumber, String streetId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.changeParkPlace(orderId, carportCode, plateNumber, streetId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("changeCarport success.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to changeCarport. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public Observable<ListResult<ParkingDetail>> fetchManualVerifyList(Integer parkingArea, String sortField, String areaName, String areaId, int pageId) {
        // Uses flag "M" with an empty code and no session or observeUser step. A null or empty
        // sortField falls back to "verifyCreateTime", and for "M" toVerifyItem takes
        // verifyCreateTime as each row's time.
        return fetchVerifyListPage("M", parkingArea, TextUtils.isEmpty(sortField) ? "verifyCreateTime" : sortField, areaName, areaId, pageId, "");
    }

    /**
     * The fifth parameter, named infoFlag, receives the callers' areaId. areaName, infoFlag and
     * code go through nullToEmpty, while verifyFlag, parkingArea and options are sent as given.
     * verifyFlag is also passed to toVerifyPage to choose the row time.
     */
    public Observable<ListResult<ParkingDetail>> fetchVerifyListPage(String verifyFlag, Integer parkingArea, String options, String areaName, String infoFlag, int pageId, String code) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ListResult<ParkingDetail>>) emitter ->
                    emitter.setDisposable(api.listVerifyRecords(verifyFlag, parkingArea, options, nullToEmpty(areaName), nullToEmpty(infoFlag), pageId, nullToEmpty(code))
                            .compose(handleApiResponse())
                            .map(response -> {
                                return toVerifyPage(response, verifyFlag);
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("Successfully fetch verifyList.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to fetch verifyList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public Observable<ListResult<ParkingDetail>> fetchVerifyImportantList(Integer parkingArea, String sortField, String areaName,
                                                               boolean firstFlag, boolean secondFlag, boolean thirdFlag,
                                                               boolean fourthFlag, boolean fifthFlag, String areaId, int pageId) {
        // Guards run at call time in order: network, session, then observeUser. Only the session
        // failure posts a ReLoginEvent.
        if (isNetworkUnavailable()) {
            return networkError();
        }
        if (!isAuthRequired()) {
            EventBus.getDefault().post(new ReLoginEvent());
            return Observable.error(new SessionExpiredException());
        }
        Observable obs = observeUser();
        if (obs instanceof ObservableError) {
            return noShiftError();
        }
        // -1 表示不按区域过滤
        String parkingAreaText = parkingArea != null && parkingArea.intValue() != -1 ? String.valueOf(parkingArea) : "";
        // A new create block is built for each emitted CodeInfo, so every code triggers its own
        // request. The five boolean filters are sent as given.
        return obs.flatMap((Function<CodeInfo, ObservableSource>) codeInfo ->
                Observable.create((ObservableOnSubscribe<ListResult<ParkingDetail>>) emitter ->
                        emitter.setDisposable(api.listImportantVerifyOrders(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, parkingAreaText,
                                sortField, nullToEmpty(areaName), nullToEmpty(areaId), pageId, nullToEmpty(codeInfo.getCode()))
                                .compose(handleApiResponse())
                                .map(response -> {
                                    return toVerifyImportantPage(response);
                                })
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        list -> {
                                            LogUtil.logParkingDebug("Successfully fetchVerifyImportantList.");
                                            emitter.onNext(list);
                                        },
                                        error -> {
                                            LogUtil.logParkingWarning(String.format("Failed to fetchVerifyImportantList. %s", error.toString()));
                                            emitter.onError(error);
                                        }
                                )
                        )
                )
        );
    }

    /**
     * Uses handleApiResponse rather than handlePayloadResponse, but still only completes on the
     * first envelope and ignores its data. plate goes through nullToEmpty.
     */
    public Completable verifyOperation(String orderId, String plate, String resultFlag, String reason, int plateColor, int operation, String parkingNumber) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.verifyOperation(orderId, nullToEmpty(plate), resultFlag, reason, plateColor, operation, parkingNumber)
                            .compose(handleApiResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    response -> {
                                        LogUtil.logParkingDebug("Successfully verifyOperation.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to verifyOperation. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Submits a scanned auth code and amount to callMicropay and emits the String it returns. A
     * null value fails in the data map.
     */
    public Observable<String> scanWechatPay(String orderId, String authCode, int amount, String payIds) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.callMicropay(orderId, authCode, amount, payIds)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<String>, String>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    result -> {
                                        LogUtil.logParkingDebug("scanWechatPay loaded.");
                                        emitter.onNext(result);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load scanWechatPay. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Links orderId to markOrderId through addOftenCutOrder and completes on the first payload.
     */
    public Completable addBreakOrder(String orderId, String markOrderId, String streetId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.addOftenCutOrder(orderId, markOrderId, streetId)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("addBreakOrder loaded.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load addBreakOrder. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Passes every field, including the coordinates, straight to saveArrearNotice, so callers
     * supply the location here, unlike the invoice methods that read LocationService.
     */
    public Completable saveNotice(String orderId, String plate, String streetId, String parkingNumber, String imageUrl,
                              Integer plateColor, String imageUrls, String remark, String address,
                              double longitude, double latitude) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.saveArrearNotice(orderId, plate, streetId, parkingNumber, imageUrl, plateColor, imageUrls, remark, address, longitude, latitude)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("saveNotice loaded.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load saveNotice. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Emits the String that checkArrearConfig returns for the space and the coordinates. A null
     * value fails in the data map.
     */
    public Observable<String> checkConfig(String streetId, String parkingNumber, double longitude, double latitude) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.checkArrearConfig(streetId, parkingNumber, longitude, latitude)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<String>, String>) ApiResponse::data)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    result -> {
                                        LogUtil.logParkingDebug("checkConfig loaded.");
                                        emitter.onNext(result);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load checkConfig. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Passes keepTime and the plate details through to continueOrder and completes on the first
     * payload.
     */
    public Completable continueOrder(String orderId, int plateColor, String plate, boolean keepTime) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create((CompletableOnSubscribe) emitter ->
                    emitter.setDisposable(api.continueOrder(orderId, plateColor, plate, keepTime)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("Successfully continueOrder the order.");
                                        emitter.onComplete();
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to continueOrder the order. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Fetches history of the given type with a fixed page size of 10, continuing from nextId.
     * Empty pages keep the cursor in toWaitHistoryPage.
     */
    public Observable<ListResult<WaitHistoryResponse>> fetchWaitHistoryList(int type, String nextId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<ListResult<WaitHistoryResponse>>) emitter ->
                    emitter.setDisposable(api.listWaitHistory(type, 10, nextId)
                            .compose(handleApiResponse())
                            .map((Function<ApiResponse<List<WaitHistoryResponse>>, ListResult<WaitHistoryResponse>>) this::toWaitHistoryPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("getWaitHistoryList loaded.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to load getWaitHistoryList. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * orderIds is a pre-joined string and an empty string fills the fifth slot. The payload's
     * payId is emitted instead of completing.
     */
    public Observable<String> payOrdersByPos(String orderIds, String payMethod, String traceNumber, Integer amount) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.clientPayOrders(orderIds, payMethod, traceNumber, amount, "")
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("Successfully payOrdersByPos.");
                                        emitter.onNext(payload.payId());
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to payOrdersByPos. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * An empty string fills the third slot. The emitted value is the payId taken from the
     * unwrapped payload.
     */
    public Observable<String> payOrderByTicket(String orderId, Integer amount, String ticket) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<String>) emitter ->
                    emitter.setDisposable(api.payOrderByTicket(orderId, amount, "", ticket)
                            .compose(handlePayloadResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    payload -> {
                                        LogUtil.logParkingDebug("Successfully payOrderByTicket.");
                                        emitter.onNext(payload.payId());
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to payOrderByTicket. %s", error.toString()));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Builds the same request arguments as downloadOrderInvoice plus invoiceType, but unwraps a
     * JSON list of invoice text lines instead of saving a file. A null pageSize becomes 20.
     */
    public Observable<List<InvoiceTextResponse>> fetchInvoiceText(String plate, String areaName, int pageIndex, Integer pageSize,
                                                         String source, String orderId, Integer invoiceType) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create((ObservableOnSubscribe<List<InvoiceTextResponse>>) emitter ->
                    emitter.setDisposable(api.printInvoice(
                            plate,
                            areaName,
                            userId,
                            accessToken,
                            DeviceUtils.getDeviceId(AppContextHolder.getInstance().getContext()),
                            pageIndex,
                            (pageSize == null) ? 20 : pageSize.intValue(),
                            source,
                            orderId,
                            LocationService.placeName,
                            invoiceType,
                            String.valueOf(LocationService.longitude),
                            String.valueOf(LocationService.latitude)
                    )
                            .compose(handleApiResponse())
                            .subscribeOn(Schedulers.io())
                            .map((Function<ApiResponse<List<InvoiceTextResponse>>, List<InvoiceTextResponse>>) ApiResponse::data)
                            .subscribe(
                                    list -> {
                                        LogUtil.logParkingDebug("Order fetchInvoiceText Downloaded.");
                                        emitter.onNext(list);
                                    },
                                    error -> {
                                        LogUtil.logParkingWarning(String.format("Failed to download fetchInvoiceText. %s", error));
                                        emitter.onError(error);
                                    }
                            )
                    )
            );
        }
    }

    public final ListResult<ParkingOrder> toBusinessAppointmentPage(ApiResponse<List<BusinessAppointmentResponse>> apiResponse,
                                                                    boolean withOrder, boolean withoutOrder) {
        List<ParkingOrder> parkingOrderList = new ArrayList<>();
        if (apiResponse.data() != null && !apiResponse.data().isEmpty()) {
            for (BusinessAppointmentResponse item : apiResponse.data()) {
                // With neither flag set, every row is kept. For example, rows with order ids "A",
                // "" and "B" all appear.
                if (!withOrder && !withoutOrder) {
                    parkingOrderList.add(new ParkingOrder(item.getOrderId(), item.getParkplaceCode(), item.getNumberPlate(),
                            item.getRemainder(), item.getPlateColor(), false, ""));
                    continue;
                }
                // withOrder takes precedence: only rows with a non-empty order id are kept (here
                // "A" and "B"), and withoutOrder is then ignored.
                if (withOrder) {
                    if (!TextUtils.isEmpty(item.getOrderId())) {
                        parkingOrderList.add(new ParkingOrder(item.getOrderId(), item.getParkplaceCode(), item.getNumberPlate(),
                                item.getRemainder(), item.getPlateColor(), false, ""));
                    }
                    continue;
                }
                // Reached only when withoutOrder alone is set: just the row with the empty order
                // id survives. Every kept row gets print false, an empty streetId and getRemainder
                // in the slot toOrdersInfoPage fills with a start time.
                if (TextUtils.isEmpty(item.getOrderId())) {
                    parkingOrderList.add(new ParkingOrder(item.getOrderId(), item.getParkplaceCode(), item.getNumberPlate(),
                            item.getRemainder(), item.getPlateColor(), false, ""));
                }
            }
            return new ListResult<>(parkingOrderList, apiResponse.nextId());
        }
        return new ListResult<>(parkingOrderList, null);
    }

    /**
     * 按欠费或常停标记分组，需要时再把置顶订单排在最前
     */
    public final ListResult<ParkingOrder> toOrdersInfo2Page(ApiResponse<List<OrdersInfo2Response>> apiResponse,
                                                            boolean splitByArrears, boolean splitByFrequent, boolean pinnedFirst) {
        List<OrdersInfo2Response> data = apiResponse.data();
        // A null list throws instead of yielding an empty page, so the calling fetcher ends with
        // onError.
        if (data == null) {
            throw new NullPointerException("data is null.");
        }
        List<ParkingOrder> result = new ArrayList<>();
        List<ParkingOrder> arrearsOrders = new ArrayList<>();
        List<ParkingOrder> noArrearsOrders = new ArrayList<>();
        List<ParkingOrder> frequentOrders = new ArrayList<>();
        List<ParkingOrder> normalOrders = new ArrayList<>();
        List<ParkingOrder> pinnedOrders = new ArrayList<>();
        List<ParkingOrder> restOrders = new ArrayList<>();
        for (OrdersInfo2Response item : data) {
            boolean hasMore45Money;
            // hasMore45Money and frequentlyParing are nullable Booleans, and null counts as false
            // for both.
            if (item.hasMore45Money() == null) {
                hasMore45Money = false;
            } else {
                hasMore45Money = item.hasMore45Money();
            }
            boolean frequentlyParking;
            if (item.frequentlyParing() == null) {
                frequentlyParking = false;
            } else {
                frequentlyParking = item.frequentlyParing();
            }
            boolean plateBind = item.plateBind() == null ? false : item.plateBind().booleanValue();
            // badCredit is set only when credit is exactly 2. A null or any other value leaves it
            // false.
            boolean badCredit = item.credit() != null && item.credit().intValue() == 2;
            ParkingOrder order = new ParkingOrder(item.id(), item.parkplaceCode(), item.plateNumber(), item.plateColor(),
                    "Y".equals(item.print()), item.streetId(), hasMore45Money, badCredit, frequentlyParking, plateBind, item.startTime());
            // The arrears split takes precedence: when both split flags are true the frequent
            // split is ignored, and with neither flag every row lands in normalOrders.
            if (splitByArrears) {
                if (hasMore45Money) {
                    arrearsOrders.add(order);
                } else {
                    noArrearsOrders.add(order);
                }
            } else if (splitByFrequent) {
                if (frequentlyParking) {
                    frequentOrders.add(order);
                } else {
                    normalOrders.add(order);
                }
            } else {
                normalOrders.add(order);
            }
        }
        // Blacklisted orders from all groups move to the front, keeping group order arrears,
        // non-arrears, frequent, normal. Example with splitByArrears: A (arrears), B (no arrears,
        // blacklisted) and C (arrears, blacklisted) give pinned [C, B] and rest [A], so the result
        // is C, B, A.
        if (pinnedFirst) {
            if (!arrearsOrders.isEmpty()) {
                for (ParkingOrder order : arrearsOrders) {
                    if (order.blacklisted) {
                        pinnedOrders.add(order);
                        continue;
                    }
                    restOrders.add(order);
                }
            }
            if (!noArrearsOrders.isEmpty()) {
                for (ParkingOrder order : noArrearsOrders) {
                    if (order.blacklisted) {
                        pinnedOrders.add(order);
                        continue;
                    }
                    restOrders.add(order);
                }
            }
            if (!frequentOrders.isEmpty()) {
                for (ParkingOrder order : frequentOrders) {
                    if (order.blacklisted) {
                        pinnedOrders.add(order);
                        continue;
                    }
                    restOrders.add(order);
                }
            }
            if (!normalOrders.isEmpty()) {
                for (ParkingOrder order : normalOrders) {
                    if (order.blacklisted) {
                        pinnedOrders.add(order);
                        continue;
                    }
                    restOrders.add(order);
                }
            }
        } else {
            // Without pinning the groups are concatenated in the same fixed order. With at most
            // one split active, two of these four lists are always empty.
            restOrders.addAll(arrearsOrders);
            restOrders.addAll(noArrearsOrders);
            restOrders.addAll(frequentOrders);
            restOrders.addAll(normalOrders);
        }
        result.addAll(pinnedOrders);
        result.addAll(restOrders);
        return new ListResult<>(result, apiResponse.nextId());
    }

    public final ParkingOrder toOrderItem(OrdersItemResponse response) {
        // A null decryption becomes "". Start time is always formatted, while a null end time or
        // duration stays null.
        String plate = securityUtils.decrypt(response.encryptedPlateNumber());
        String startTime = TimeUtil.formatDateTime(response.startTime());
        Date endTime = response.endTime();
        Integer duration = response.duration();
        String endTimeText = endTime == null ? null : TimeUtil.formatDateTime(endTime);
        TimeSpan timeSpan = duration == null ? null : TimeUtil.minutesToTimeSpan(duration.intValue());
        // price() is unboxed with intValue(), so a row without a price throws, whereas a null
        // realPrice becomes 0. Status and plate color go through parseOrderStatus and
        // parsePlateColor, so unknown values become -1.
        return new ParkingOrder(response.id(), response.orderNumber(), response.parkingStreet(), response.parkingNumber(),
                plate == null ? "" : plate, parseOrderStatus(response.status()), startTime, endTimeText, timeSpan,
                response.price().intValue(), parsePlateColor(response.plateColor()), "Y".equals(response.print()),
                response.streetId(), response.verifyFlag(),
                response.realPrice() == null ? 0 : response.realPrice().intValue(), response.streetType());
    }

    public final ParkingRecord toOrderDetail(OrderDetailsResponse response) {
        String plate = securityUtils.decrypt(response.encryptedPlateNumber());
        String startTime = response.startTime();
        Integer money = response.money();
        // moneyText is set only for a positive amount. For example, null or 0 gives null, and 250
        // gives StringUtils.formatMoney(250).
        String moneyText = money != null && money.intValue() > 0 ? StringUtils.formatMoney(money.intValue()) : null;
        // Every nullable field gets a default: 0 for amounts and counts, "" for text fields, false
        // for flags. Verified state is derived from a non-empty verifyTime, while forbidTimeStr,
        // arrearsIds, streetType, payTime and combineId pass through, possibly null.
        return new ParkingRecord(response.orderNumber(), response.parkingStreetId(), response.parkingStreet(),
                response.parkingNumber(), plate == null ? "" : plate, parseOrderStatus(response.status()), startTime,
                response.endTime() != null ? response.endTime() : "",
                response.duration() != null ? TimeUtil.minutesToTimeSpan(response.duration().intValue()) : null,
                response.prepaidAmount() != null ? response.prepaidAmount().intValue() : 0,
                response.prepaidMethod() != null ? response.prepaidMethod() : "",
                response.refundAmount() != null ? response.refundAmount().intValue() : 0,
                response.laterPaidAmount() != null ? response.laterPaidAmount().intValue() : 0,
                response.totalAmount() != null ? response.totalAmount().intValue() : 0,
                response.reasonForWaiver() != null ? response.reasonForWaiver() : "",
                response.paidAmount() != null ? response.paidAmount().intValue() : 0,
                response.canFreeOrder() != null && response.canFreeOrder(), parsePlateColor(response.plateColor()),
                response.isVip() != null && response.isVip(), response.isNewUser() != null && response.isNewUser(),
                response.canChangeParkPlace() != null && response.canChangeParkPlace(),
                response.deviceType() != null ? response.deviceType() : "", response.parkPlaceList(),
                response.verifyFlag() != null ? response.verifyFlag() : "",
                response.couponPrice() != null ? response.couponPrice().intValue() : 0,
                response.hasPayment() != null ? response.hasPayment().booleanValue() : false,
                response.hasPlateBind() != null ? response.hasPlateBind().booleanValue() : false,
                response.hasVip() != null ? response.hasVip().booleanValue() : false, moneyText,
                !TextUtils.isEmpty(response.verifyTime()), response.forbidTimeStr(),
                response.isCombineBilling() != null ? response.isCombineBilling().booleanValue() : false,
                response.arrearsMoney() != null ? response.arrearsMoney().intValue() : 0,
                response.arrearsCount() != null ? response.arrearsCount().intValue() : 0, response.arrearsIds(),
                response.beforePaid() != null ? response.beforePaid().booleanValue() : false, response.streetType(),
                response.payTime(), response.combineId());
    }

    public final StatusCode toEndOrderResult(EndNormalOrderResponse response) {
        // Keeps only the unpaid amount and ticket from the end-order reply.
        return new StatusCode(response.unpaidAmount(), response.ticket());
    }

    public final ParkingSpaceStatus toParkingSpaceStatus(CheckParkingSpaceResponse response) {
        // The decrypted plate is passed on even when decryption returns null, unlike toOrderItem
        // and toOrderDetail.
        return new ParkingSpaceStatus(response.orderNumber(), response.parkingStreetId(),
                response.parkingStreet(), response.parkingNumber(), securityUtils.decrypt(response.encryptedPlateNumber()),
                response.status(), response.startTime(), response.parkplaceStatus(), response.verifyFlag());
    }

    public final LotPage toMultipleOrderDetail(MultipleOrdersDetailsResponse response) {
        List<LotDetail> records = new ArrayList<>();
        List<MultipleOrdersDetailsItemResponse> items = response.items();
        for (MultipleOrdersDetailsItemResponse item : items) {
            records.add(toItemDetail(item));
        }
        // The plate color comes from the first item only, so an empty item list throws
        // IndexOutOfBoundsException. totalDuration is unboxed and converted from minutes into a
        // TimeSpan.
        return new LotPage(parsePlateColor(items.get(0).plateColor()), response.totalAmount(),
                TimeUtil.minutesToTimeSpan(response.totalDuration().intValue()), records);
    }

    public final LotDetail toItemDetail(MultipleOrdersDetailsItemResponse response) {
        // Both times are formatted with TimeUtil.formatTime and duration minutes become a
        // TimeSpan. A null duration throws on intValue().
        return new LotDetail(response.id(), response.orderNumber(), response.streetName(), response.parkingNumber(),
                TimeUtil.formatTime(response.startTime()), TimeUtil.formatTime(response.endTime()),
                TimeUtil.minutesToTimeSpan(response.duration().intValue()), response.totalAmount(), response.unpaidAmount(),
                response.prepaidAmount());
    }

    public final ChargeItem toPaymentRecord(PaymentRecordsItemResponse source) {
        // A null decryption goes through nullToEmpty. paidAmount is unboxed before formatting, so
        // a record without it throws.
        String plate = nullToEmpty(securityUtils.decrypt(source.encryptedNumberPlate()));
        return new ChargeItem(source.id(), plate, source.ordersAmount(), TimeUtil.formatTime(source.time()),
                StringUtils.formatMoney(source.paidAmount().intValue()), parsePlateColor(source.plateColor()));
    }

    public final File saveResponseToFile(Response<ResponseBody> response, String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        // An existing file of the same name is deleted first, so a repeated name overwrites rather
        // than appends.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        // try-with-resources closes the sink and then the body even when writing fails. A failed
        // write leaves the created file behind with partial content, and the IOException
        // propagates to the calling stream.
        try (BufferedSink sink = Okio.buffer(Okio.sink(file)); ResponseBody body = response.body()) {
            sink.writeAll(body.source());
        }
        return file;
    }

    public final ListResult<ParkingDetail> toVerifyPage(ApiResponse<List<VerifyListResponse>> apiResponse, String verifyFlag) {
        List<VerifyListResponse> data = apiResponse.data();
        if (data == null) {
            // A null list throws and the calling fetcher fails. Null rows inside the list are
            // skipped, because toVerifyItem returns null for them.
            throw new NullPointerException("data is null.");
        }
        List<ParkingDetail> result = new ArrayList<>();
        for (VerifyListResponse verifyListResponse : data) {
            ParkingDetail item = toVerifyItem(verifyListResponse, verifyFlag);
            if (item != null) {
                result.add(item);
            }
        }
        return new ListResult<>(result, apiResponse.nextId());
    }

    public final ParkingDetail toVerifyItem(VerifyListResponse response, String verifyFlag) {
        if (response == null) {
            return null;
        }
        List<String> imageUrls = new ArrayList<>();
        boolean empty = TextUtils.isEmpty(response.imgUrl());
        int index = 0;
        if (!empty) {
            // URLs are split on commas with String.split, which drops trailing empty parts: "a,b,"
            // gives [a, b], while "a,,b" keeps an empty middle entry.
            if (response.imgUrl().contains(",")) {
                String[] parts = response.imgUrl().split(",");
                for (String part : parts) {
                    imageUrls.add(part);
                }
            } else {
                imageUrls.add(response.imgUrl());
            }
        }
        List<String> extraImageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(response.imgUrls())) {
            if (response.imgUrls().contains(",")) {
                String[] parts = response.imgUrls().split(",");
                int length = parts.length;
                for (; index < length; index++) {
                    extraImageUrls.add(parts[index]);
                }
            } else {
                extraImageUrls.add(response.imgUrls());
            }
        }
        String resultFlag = response.resultFlag();
        if (TextUtils.isEmpty(resultFlag)) {
            resultFlag = "Y";
        } else if ("N".equals(resultFlag) && TextUtils.isEmpty(response.afterNumber())) {
            // An empty flag becomes "Y". "N" becomes "U" only when afterNumber is empty, and any
            // other value passes through unchanged.
            resultFlag = "U";
        }
        return new ParkingDetail(response.orderId(), response.parkplaceCode(), response.verifyFlag(), resultFlag, response.streetName(),
                response.platenumberSystem(), response.status(),
                "M".equals(verifyFlag) ? response.verifyCreateTime() : response.beginTime(), imageUrls, extraImageUrls,
                parsePlateColor(response.plateColor()), response.faultReason(), response.price(), response.parkPlaceList(),
                response.resultFlagText(), response.placeResult(), response.placeResultFlag(),
                response.canChangeParkPlace(), response.streetId());
    }

    public final NoticeDetail toNoticeDetail(List<GetNoticeResponse> list) {
        List<String> urls = new ArrayList<>();
        List<String> extraUrls = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            // Every notice contributes its url and urls in list order, but the creation time comes
            // from the first notice only. An empty or null list gives "" with two empty lists.
            GetNoticeResponse first = list.get(0);
            for (GetNoticeResponse notice : list) {
                urls.add(notice.getUrl());
                extraUrls.add(notice.getUrls());
            }
            return new NoticeDetail(first.getCreateTime(), urls, extraUrls);
        }
        return new NoticeDetail("", urls, extraUrls);
    }

    public final ParkingSection toLastOrder(FindLastOrderResponse findLastOrderResponse) {
        List<OrderImage> images = new ArrayList<>();
        // Copies every picture, with its creation time, into the result. A null picture list
        // throws.
        for (OrderImagesItemResponse picInfo : findLastOrderResponse.getPicList()) {
            images.add(new OrderImage(picInfo.id(), picInfo.originUrl(), picInfo.thumbnailUrl(), picInfo.createTime()));
        }
        return new ParkingSection(findLastOrderResponse.getPlatenumberSystem(), findLastOrderResponse.getPlateColor(), images);
    }

    public final EntryExitRecord toCombineOrdersResult(CombineOrdersResponse response) {
        // Combines three mappers. The place order must be present, while a missing current order
        // becomes a null exit part through toNowOrder.
        return new EntryExitRecord(toPlaceOrder(response.getHavePlaceOrder()), toOrderRecords(response.getOrderInfos()), toNowOrder(response.getNowOrder()));
    }

    public final PromotionGroup toPromotionGroup(PromotionListResponse response) {
        List<PromotionTab> tabs = new ArrayList<>();
        List<String> tabTexts = response.getTabs();
        if (tabTexts != null && !tabTexts.isEmpty()) {
            // 每个标签格式为 "数值/数值"
            for (String tabText : tabTexts) {
                // Each tab must hold at least two slash-separated integers. "30/5" gives
                // PromotionTab(30, 5), and "30/5/1" ignores the third part. "30" throws
                // ArrayIndexOutOfBoundsException and "a/5" throws NumberFormatException, failing
                // the stream.
                String[] parts = tabText.split("/");
                Integer first = Integer.valueOf(parts[0]);
                Integer second = Integer.valueOf(parts[1]);
                tabs.add(new PromotionTab(first.intValue(), second.intValue()));
            }
            // Both branches build the same group. With null or empty tabs, the tab list stays
            // empty while the server's list still passes through.
            return new PromotionGroup(tabs, response.getList());
        }
        return new PromotionGroup(tabs, response.getList());
    }

    public final LotSummary toCouponDistribution(DistributeCouponResponse response) {
        // Available coupons are flattened from the map of buckets, and recommended ones are built
        // separately. Both go through toCoupon for their text.
        List<Coupon> available = toAvailableCoupons(response.getAvail());
        List<RecommendCoupon> recommended = toRecommendCoupons(response.getRecommend());
        return new LotSummary(available, recommended);
    }

    public final List<Coupon> toAvailableCoupons(Map<String, List<DistributeCouponResponse.RecommendBean>> map) {
        List<Coupon> coupons = new ArrayList<>();
        // A null map throws NullPointerException here. An empty map returns an empty list.
        if (map.keySet().isEmpty()) {
            return coupons;
        }
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            // Buckets are flattened in the map's key iteration order. A key mapped to a null list
            // throws from requireNonNull.
            for (DistributeCouponResponse.RecommendBean bean : Objects.requireNonNull(map.get(iterator.next()))) {
                coupons.add(toCoupon(bean));
            }
        }
        return coupons;
    }

    public final Coupon toCoupon(DistributeCouponResponse.RecommendBean bean) {
        int couponDeductionAmount = bean.getCouponDeductionAmount();
        int couponSatisfactionAmount = bean.getCouponSatisfactionAmount();
        // The validity text uses the first ten characters of the deadline. A shorter deadline
        // string throws StringIndexOutOfBoundsException.
        String validity = String.format(Locale.CHINA, "\u6709\u6548\u671f\u81f3%s",
                bean.getDeadlineEndTime().substring(0, 10));
        int couponCalculationRuleType = bean.getCouponCalculationRuleType();
        String couponType;
        String amountText;
        String conditionText;
        // The rule type chooses the three texts: types 1 to 5 each have a branch, and any other
        // value leaves all three empty.
        if (couponCalculationRuleType != 1) {
            if (couponCalculationRuleType != 2) {
                if (couponCalculationRuleType != 3) {
                    if (couponCalculationRuleType != 4) {
                        if (couponCalculationRuleType != 5) {
                            // An unrecognized rule type still yields a Coupon, with empty type,
                            // amount and condition texts, instead of an error.
                            couponType = "";
                            amountText = "";
                            conditionText = "";
                        } else {
                            // Type 5 shows the deduction amount as a raw number followed by a
                            // fixed unit label, with no money formatting.
                            amountText = couponDeductionAmount + "\u5206\u949f";
                            conditionText = "\u65e0\u95e8\u69db\u51cf\u514d";
                            couponType = "\u51cf\u514d\u65f6\u95f4";
                        }
                    } else if (couponDeductionAmount == 0) {
                        // Type 4 with a zero deduction gets its own fixed texts. Any other type-4
                        // value falls to the branch below.
                        amountText = "\u5168\u514d";
                        couponType = "\u5168\u514d\u51fa\u573a";
                        conditionText = "\u65e0\u95e8\u69db";
                    } else {
                        // Integer division keeps one digit. For example, a deduction of 85 shows
                        // as "8" and 95 as "9" before the suffix, so 85 and 80 display the same.
                        amountText = couponDeductionAmount / 10 + "\u6298";
                        conditionText = "\u65e0\u95e8\u69db";
                        couponType = "\u6298\u6263\u52b5";
                    }
                } else {
                    // Type 3 uses the same divided amount and also shows the money-formatted
                    // satisfaction amount in its condition text.
                    amountText = couponDeductionAmount / 10 + "\u6298";
                    conditionText = "\u6ee1" + StringUtils.formatMoney(couponSatisfactionAmount) + "\u5143\u6253" + amountText;
                    couponType = "\u6298\u6263\u52b5";
                }
            } else {
                // Type 2 formats both the deduction and the satisfaction amounts as money and
                // shows both in the condition text.
                amountText = StringUtils.formatMoney(couponDeductionAmount);
                conditionText = "\u6ee1" + StringUtils.formatMoney(couponSatisfactionAmount) + "\u5143\u51cf" + StringUtils.formatMoney(couponDeductionAmount);
                couponType = "\u4f18\u60e0\u52b5";
            }
        } else {
            // Type 1 formats only the deduction amount as money and uses a fixed condition text.
            amountText = StringUtils.formatMoney(couponDeductionAmount);
            conditionText = "\u65e0\u95e8\u69db\u76f4\u51cf";
            couponType = "\u4f18\u60e0\u52b5";
        }
        return new Coupon(bean.getCouponId(), couponType, validity, amountText, conditionText, bean.getCouponPrice(), bean.getOrderId());
    }

    public final Order toPosPayDetail(PosPayDetailResponse response) {
        int money = response.getMoney();
        String payId = response.getPayId();
        String phone = response.getPhone();
        StringBuffer buffer = new StringBuffer();
        List<PosPayDetailResponse.PlateListBean> plateList = response.getPlateList();
        int couponTotal = 0;
        String number;
        int color;
        // Only the first plate is used. With no plates, the color is -1 and the number is "".
        if (plateList != null && plateList.size() > 0) {
            color = plateList.get(0).getColor();
            number = plateList.get(0).getNumber();
        } else {
            color = -1;
            number = "";
        }
        List<PosPayDetailResponse.CouponListBean> couponList = response.getCouponList();
        if (couponList != null && couponList.size() > 0) {
            for (PosPayDetailResponse.CouponListBean bean : couponList) {
                // Coupon prices are summed as ints. For example, 100 and 50 give 150, and a
                // missing list gives 0.
                couponTotal += bean.getPrice();
            }
        } else {
            couponTotal = 0;
        }
        List<PosPayDetailResponse.OrderIdListBean> orderIdList = response.getOrderIdList();
        if (orderIdList != null && orderIdList.size() > 0) {
            for (PosPayDetailResponse.OrderIdListBean bean : orderIdList) {
                buffer.append(bean.getId());
                buffer.append(",");
            }
            // The trailing comma is removed, so ids 11 and 12 become "11,12". With no ids the
            // string stays empty.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }
        return new Order(money, color, number, payId, phone, couponTotal, buffer.toString());
    }
}
