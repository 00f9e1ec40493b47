/*
 * Declares the Retrofit endpoints the POS uses for parking orders: listing and reading orders,
 * changing plate, berth or car model, verification, billing and payment, invoices, arrear notices
 * and order marks. Each method maps to one POST whose path is resolved against the base URL. Most
 * send their arguments as form fields, while four take no arguments and send no form. Results come
 * back through RxJava Observables, mostly wrapped in ApiResponse or ApiResponseWithoutPayload;
 * three return the raw Response<ResponseBody> so the caller reads status and body itself. The
 * interface keeps no state, and a request goes out when its Observable is subscribed.
 */
package app.network.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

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
import net.valvoro.parking.pos.network.model.responses.DistributeCouponResponse;
import net.valvoro.parking.pos.network.model.responses.DutyInfoResponse;
import net.valvoro.parking.pos.network.model.responses.EndNormalOrderResponse;
import net.valvoro.parking.pos.network.model.responses.FindLastOrderResponse;
import net.valvoro.parking.pos.network.model.responses.GetNoticeResponse;
import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;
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

/**
 * Paths begin with v1 or v2 without a leading slash, so they are appended to the base URL's path.
 * Form values are converted with toString by default: a boolean is sent as true or false, and an
 * int plateColor of 2 as "2". A null String, Integer or Boolean argument drops its key from the
 * form, while primitives are always sent.
 */
public interface OrderApi {

    /**
     * carModel is a primitive int here, while modifyPlate sends the same key as a String.
     */
    @POST("v2/order/modifyCarModel")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> modifyCarModel(@Field("orderId") String orderId, @Field("carModel") int carModel);

    /**
     * All the orders to continue travel in one orderIds value, so the caller joins them first;
     * isNoPlate is sent under the key noPlate.
     */
    @POST("v1/orders/continueOrder")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> continueOrder(@Field("plateNumber") String plateNumber, @Field("plateColor") int plateColor, @Field("orderIds") String orderIds, @Field("noPlate") boolean isNoPlate);

    /**
     * newNumberPlate goes out under the key numberPlate; plateColor is an int and always sent,
     * while a null carModel or remark is omitted.
     */
    @POST("v1/orders/modifyPlate")
    @FormUrlEncoded
    Observable<ApiResponse<String>> modifyPlate(@Field("orderId") String orderId, @Field("numberPlate") String newNumberPlate, @Field("imageUrl") String imageUrl, @Field("number") String number, @Field("envImageUrl") String envImageUrl, @Field("eventType") String eventType, @Field("plateColor") int plateColor, @Field("carModel") String carModel, @Field("remark") String remark);

    /**
     * picList is one String, so several pictures must already be combined by the caller; a null
     * remark or picList is left out of the form.
     */
    @POST("v1/orders/changeParkPlace")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> changeParkPlace(@Field("orderId") String orderId, @Field("parkPlaceCode") String parkPlaceCode, @Field("remark") String remark, @Field("picList") String picList);

    /**
     * payMoney is a boxed Integer: passing null omits the payMoney key instead of sending 0.
     */
    @POST("v1/orders/payOrderByTicket")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> payOrderByTicket(@Field("ticket") String ticket, @Field("payMoney") Integer payMoney, @Field("deviceSn") String deviceSn, @Field("clientUserId") String clientUserId);


    @POST("v1/orders/getInfoByStartTimeAndEndTime")
    Observable<ApiResponse<List<DutyInfoResponse>>> listDutyInfo();

    /**
     * 获取泊位数据列表
     *
     * @param groupIds 分组ID
     * @return {@link BerthDataResponse} 列表
     */
    @POST("v1/orders/getBerthDataList")
    @FormUrlEncoded
    Observable<ApiResponse<List<BerthDataResponse>>> getBerthDataList(@Field("groupIds") String groupIds);


    /**
     * 保存欠费公告
     *
     * @param orderId       订单号
     * @param streetId      路段ID
     * @param beginTime     开始时间
     * @param endTime       结束时间
     * @param plateNumber   车牌照
     * @param plateColor    车牌颜色
     * @param parkplaceCode 停车场代码
     * @param picId         照片ID
     * @param location      详细地址
     * @param longitude     经度
     * @param latitude      纬度
     * @return {@link ApiResponseWithoutPayload}
     */
    @POST("v1/arrearPaymentNotice/save")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> saveArrearNotice(@Field("orderId") String orderId, @Field("streetId") String streetId, @Field("beginTime") String beginTime,
                                                  @Field("endTime") String endTime, @Field("plateNumber") String plateNumber,
                                                  @Field("plateColor") Integer plateColor, @Field("parkplaceCode") String parkplaceCode,
                                                  @Field("fileId") String picId, @Field("location") String location,
                                                  @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * 获取欠费公告
     *
     * @param orderId 订单号
     * @return {@link GetNoticeResponse}
     */
    @POST("v1/arrearPaymentNotice/getNotice")
    @FormUrlEncoded
    Observable<ApiResponse<List<GetNoticeResponse>>> getArrearNotice(@Field("orderId") String orderId);

    /**
     * Returns the reservation list for one detailId; a null detailId leaves the form empty.
     */
    @POST("v1/parkPlace/shopReserveList")
    @FormUrlEncoded
    Observable<ApiResponse<List<BusinessAppointmentResponse>>> listShopReserve(@Field("detailId") String detailId);


    /**
     * isBeforePay is sent under beforePaid, and because it and plateColor are primitives both are
     * always present. begin and end are forwarded as plain Strings, so the caller formats them
     * before the call.
     */
    @POST("v1/billing/calculatePrice")
    @FormUrlEncoded
    Observable<ApiResponse<CalculatePriceResponse>> calculateBillingPrice(@Field("areaId") String areaId, @Field("operatorId") String operatorId,
                                                                 @Field("streetId") String streetId, @Field("orderId") String orderId,
                                                                 @Field("begin") String begin, @Field("end") String end,
                                                                 @Field("plateNumber") String plateNumber, @Field("beforePaid") boolean isBeforePay,
                                                                 @Field("plateColor") int plateColor, @Field("berthCode") String berthCode);

    /**
     * 订单进行核实
     *
     * @param orderId      订单号
     * @param beforeNumber 修改之前的车牌号
     * @param afterNumber  修改后的车牌号
     * @param resultFlag   核实结果
     * @param beforeColor  修改之前的车牌颜色
     * @param afterColor   修改之后的车牌颜色
     * @param faultReason  异常原因
     * @return {@link ApiResponse< String >}/payload
     */
    @POST("v1/verify/operation")
    @FormUrlEncoded
    Observable<ApiResponse<String>> verifyOperation(@Field("orderId") String orderId, @Field("beforeNumber") String beforeNumber,
                                           @Field("afterNumber")String afterNumber, @Field("resultFlag")String resultFlag,
                                           @Field("beforeColor") int beforeColor, @Field("afterColor") int afterColor,
                                           @Field("faultReason") String faultReason);

    /**
     * 分页获取核实列表
     */
    @POST("v1/verify/listImportantVerifyOrder")
    @FormUrlEncoded
    Observable<ApiResponse<List<VerifyImportantListItemResponse>>> listImportantVerifyOrders(
                                           @Field("isOftenFault") boolean isOftenFault, @Field("isFalliblePlate") boolean isFalliblePlate,
                                           @Field("isCheckPlate") boolean isCheckPlate, @Field("isAbnormalError") boolean isAbnormalError,
                                           @Field("isFalliblePlace") boolean isFalliblePlace, @Field("status") String status,
                                           @Field("orderBy") String orderBy, @Field("beginTime") String beginTime,
                                           @Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("detailId") String detailId);


    /**
     * 获取原因列表
     *
     * @return {@link ApiResponse< List< String>>}/payload 原因集合
     */
    @POST("v1/verify/getReasonList")
    Observable<ApiResponse<List<String>>> getReasonList();

    /**
     * 核实获取次数
     *
     * @param detailId ACI
     * @return {@link ApiResponse< Integer >}/payload 次数
     */
    @POST("v1/verify/count")
    @FormUrlEncoded
    Observable<ApiResponse<Integer>> countVerify(@Field("detailId") String detailId);


    /**
     * 订单的状态  菜单 状态 变更
     *
     * @param orderId 订单号
     * @param status  状态
     * @return {@link ApiResponseWithoutPayload}
     */
    @POST("v1/orders/updateParkingOrderMenuStatus")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> updateParkingOrderMenuStatus(@Field("orderId") String orderId, @Field("status") String status);

    /**
     * 添加 常割订单
     *
     * @param streetId    路段ID
     * @param orderId     订单号
     * @param descriptKey 原因
     * @return {@link ApiResponseWithoutPayload}
     */
    @POST("v1/mark/addOftenCutOrder")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> addOftenCutOrder(@Field("streetId") String streetId, @Field("orderId") String orderId, @Field("dictId") String descriptKey);

    /**
     * 标记常割订单
     *
     * @param orderId 订单号
     * @return {@link ApiResponse<Boolean>}/payload 是否成功
     */
    @POST("v1/mark/oftenCutOrder")
    @FormUrlEncoded
    Observable<ApiResponse<Boolean>> markOftenCutOrder(@Field("orderId") String orderId);


    /**
     * Paged list: pageSize is always sent, while a null nextId or date is left out of the form.
     */
    @POST("v1/mark/listOftenCutOrder")
    @FormUrlEncoded
    Observable<ApiResponse<List<BreakOrderResponse>>> listOftenCutOrders(@Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("date") String date);


    /**
     * 核实订单泊位
     *
     * @param orderId       订单号
     * @param parkPlaceCode 泊位编号
     * @param resultFlag    核实结果
     * @param remark        备注
     * @return {@link ApiResponseWithoutPayload}
     */
    @POST("v1/orders/verifyOrderParkPlace")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> verifyOrderParkPlace(@Field("orderId") String orderId, @Field("parkPlaceCode") String parkPlaceCode, @Field("resultFlag") String resultFlag, @Field("remark") String remark);


    /**
     * 获取未实名停车订单列表
     *
     * @param detailId ACI
     * @return {@link ApiResponse}/payload
     */
    @POST("v1/orders/listPosParkingOrderNoName")
    @FormUrlEncoded
    Observable<ApiResponse<List<NoAuthNameListResponse>>> listPosParkingOrderNoName(@Field("detailId") String detailId);

    /**
     * 设置订单为无牌车
     *
     * @param orderId     订单号
     * @param parkPlaceNo 泊位编号
     * @param picId       图片ID
     * @param envPicId    环境图片ID
     * @param remark      备注
     * @return {@link ApiResponse}/payload
     */
    @POST("v1/orders/setOrderNoPlate")
    @FormUrlEncoded
    Observable<ApiResponse<String>> setOrderNoPlate(@Field("orderId") String orderId, @Field("parkPlaceNo") String parkPlaceNo, @Field("picId") String picId, @Field("envPicId") String envPicId, @Field("remark") String remark);

    /**
     * 无车结束订单
     *
     * @param orderId        订单号
     * @param imageUrl       图片
     * @param endType        结束类型
     * @param remark         描述
     * @param forwardMinutes 提前分钟数
     * @param eventTime      事件时间
     * @return {@link ApiResponseWithoutPayload}
     */
    @POST("v1/orders/endWithoutCar")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> endWithoutCar(@Field("orderId") String orderId, @Field("imageUrl") String imageUrl, @Field("endType") Integer endType, @Field("remark") String remark, @Field("forwardMinutes") Integer forwardMinutes,@Field("eventTime") String eventTime);


    /**
     * Like getReasonList, it takes no fields and so is not form-encoded; it posts an empty body
     * and returns plain reason strings.
     */
    @POST("v1/verify/getReasonListForNoVerifyOrder")
    Observable<ApiResponse<List<String>>> getReasonListForNoVerify();

    /**
     * 获取未绑定或多次欠费的停车订单列表
     *
     * @return {@link ApiResponse< List>}/payload
     */
    @POST("v1/orders/listPosParkingOrderNotBindOrMoreArrears")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfoResponse>>> listParkingOrderNotBindOrMoreArrears(@Field("detailId") String detailId);


    /**
     * 获取支付的发票
     *
     * @param payId        支付ID
     * @param operatorName 操作者
     */
    @POST("v1/orders/invoicePayDetail")
    @FormUrlEncoded
    Observable<Response<ResponseBody>> getInvoicePayDetail(@Field("payId") String payId, @Field("operatorName") String operatorName);


    /**
     * 获取优惠列表
     *
     * @param groupIds 分组ID
     * @param type     类型
     * @param orderBy  排序
     * @return {@link ApiResponse<PromotionListResponse>}/payload 优惠列表
     */
    @POST("v1/orders/getPromotionList")
    @FormUrlEncoded
    Observable<ApiResponse<PromotionListResponse>> getPromotionList(@Field("groupIds") String groupIds, @Field("type") String type, @Field("orderBy") String orderBy);


    /**
     * 车牌黑名单
     *
     * @return {@link ApiResponse< List>}/payload 黑名单列表
     */
    @POST("v1/blackList/getlist")
    Observable<ApiResponse<List<BlackListResponse>>> getBlackList();


    /**
     * 获取禁止停车订单列表
     *
     * @param detailId ACI
     * @return {@link ApiResponse<List>}/payload
     */
    @POST("v1/orders/forbidParkingOrderList")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfoResponse>>> listForbidParkingOrders(@Field("detailId") String detailId);


    /**
     * 根据车位获取订单信息
     *
     * @param key     车位编号
     * @param orderId 订单号
     * @return {@link ApiResponse< CheckParkingSpaceResponse >}/payload
     */
    @POST("v1/orders/detailsByParkingSpace")
    @FormUrlEncoded
    Observable<ApiResponse<CheckParkingSpaceResponse>> detailsByParkingSpace(@Field("number") String key, @Field("orderId") String orderId);

    /**
     * 取下一单或上一单
     *
     * @param orderId       订单号
     * @param parkPlaceCode 车位编号
     * @param nextOrPrev    取上一单或下一单
     * @return {@link ApiResponse< FindLastOrderResponse >}/payload
     */

    @POST("v1/orders/findOrderByOrder")
    @FormUrlEncoded
    Observable<ApiResponse<FindLastOrderResponse>> findOrderByOrder(@Field("orderId") String orderId, @Field("parkPlaceCode") String parkPlaceCode, @Field("nextOrPrev") String nextOrPrev);


    /**
     * Returns a single UntreatedWorkResponse for the given detailId rather than a list.
     */
    @POST("v1/orders/untreatedWork")
    @FormUrlEncoded
    Observable<ApiResponse<UntreatedWorkResponse>> getUntreatedWork(@Field("detailId") String detailId);

    @POST("v1/orders/forbidParking")
    @FormUrlEncoded
    @Streaming
    Observable<Response<ResponseBody>> forbidParking(@Field("orderId") String orderId, @Field("detailId") String detailId);

    /**
     * The QR code comes back as the String payload of ApiResponse, not as a raw response body.
     */
    @POST("v1/orders/getOrderQRcode")
    @FormUrlEncoded
    Observable<ApiResponse<String>> getOrderQrCode(@Field("orderId") String orderId);

    /**
     * Sends only detailId and beginTime; the result has no payload, so success or failure is read
     * from the ApiResponseWithoutPayload wrapper alone.
     */
    @POST("v1/verify/verifyForLargeQuantity")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> verifyForLargeQuantity(@Field("detailId") String detailId, @Field("beginTime") String beginTime);

    /**
     * Uses the same single-field detailId form as the other detailId lists, but its items are
     * ParkingPayListItemResponse.
     */
    @POST("v1/orders/listPosParkingOrder")
    @FormUrlEncoded
    Observable<ApiResponse<List<ParkingPayListItemResponse>>> listPosParkingOrder(@Field("detailId") String detailId);

    /**
     * Returns OrdersInfoResponse items, as do listParkingOrderNotBindOrMoreArrears,
     * listForbidParkingOrders, listNewUserOrders and the paged listPlateOrders.
     */
    @POST("v1/orders/listPosMoreArrearsOrder")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfoResponse>>> listPosMoreArrearsOrder(@Field("detailId") String detailId);

    /**
     * The Java parameter id is sent under the key orderId.
     */
    @POST("v1/orders/deatils")
    @FormUrlEncoded
    Observable<ApiResponse<OrderDetailsResponse>> getOrderDetails(@Field("orderId") String id);

    /**
     * 获取订单图片
     */
    @POST("v1/orders/getPictures")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrderImagesItemResponse>>> getOrderPictures(@Field("orderId") String orderId);

    /**
     * Several orders go in one orderIds value; the response carries no payload, so this call
     * yields no price to the caller.
     */
    @POST("v1/orders/calculatePrice")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> calculateOrderPrice(@Field("orderIds") String orderIds);

    /**
     * Looks up one payment by payId and returns its parsed detail, unlike getInvoicePayDetail,
     * which returns the raw response for the same key.
     */
    @POST("v1/orders/payLogDetail")
    @FormUrlEncoded
    Observable<ApiResponse<PosPayDetailResponse>> getPayLogDetail(@Field("payId") String payId);

    /**
     * Returns OrdersInfo2Response items, as do listPosParkingOrderNotBind and
     * listPosParkingOrderUnpaid; all three take only detailId.
     */
    @POST("v1/orders/listPosParkingOrderNotAuth")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfo2Response>>> listPosParkingOrderNotAuth(@Field("detailId") String detailId);

    /**
     * Paged payment records filtered by code. plateColor is a boxed Integer, so null drops the
     * colour filter, while pageSize, a primitive, is always sent.
     */
    @POST("v1/orders/payment/list")
    @FormUrlEncoded
    Observable<ApiResponse<List<PaymentRecordsItemResponse>>> listPaymentRecords(@Field("code") String code, @Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("plateColor") Integer plateColor);

    /**
     * Takes a single id and returns one PaymentRecordDetailsResponse rather than a list.
     */
    @POST("v1/orders/payment/details")
    @FormUrlEncoded
    Observable<ApiResponse<PaymentRecordDetailsResponse>> getPaymentRecordDetails(@Field("id") String id);

    @POST("v1/orders/listPosParkingOrderNotBind")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfo2Response>>> listPosParkingOrderNotBind(@Field("detailId") String detailId);

    /**
     * Sends only outTradeNo and gets no payload back, so the outcome is known only from the
     * response wrapper.
     */
    @POST("v1/wechatPay/queryAndHandleOrder")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> queryAndHandleWechatOrder(@Field("outTradeNo") String outTradeNo);

    @POST("v1/orders/listPosParkingOrderUnpaid")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfo2Response>>> listPosParkingOrderUnpaid(@Field("detailId") String detailId);

    @POST("v1/orders/newUserOrderList")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfoResponse>>> listNewUserOrders(@Field("detailId") String detailId);

    /**
     * Sends only orderId, and no payload comes back.
     */
    @POST("v1/orders/setOrderPrint")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> setOrderPrint(@Field("orderId") String orderId);

    /**
     * Unlike endWithoutCar, takes only orderId and returns an EndNormalOrderResponse payload.
     */
    @POST("v1/orders/endAndCalculate")
    @FormUrlEncoded
    Observable<ApiResponse<EndNormalOrderResponse>> endAndCalculate(@Field("orderId") String orderId);

    /**
     * orderIds is one joined String, as in calculateOrderPrice and continueOrder.
     */
    @POST("v1/orders/multipayDetails")
    @FormUrlEncoded
    Observable<ApiResponse<MultipleOrdersDetailsResponse>> getMultipleOrdersDetails(@Field("orderIds") String orderIds);

    /**
     * Filters are optional by nullability. With durationMin null, durationMax 30, parking true and
     * plateColor null, the form carries durationMax=30 and parking=true but no durationMin or
     * plateColor keys. pageSize is an int and is always sent.
     */
    @POST("v1/orders/list")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersItemResponse>>> listOrders(@Field("status") String status, @Field("numberPlate") String numberPlate, @Field("keyword") String keyword, @Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("detailId") String detailId, @Field("durationMin") Integer durationMin, @Field("durationMax") Integer durationMax, @Field("parking") Boolean parking, @Field("sortDuration") String sortDuration, @Field("plateColor") Integer plateColor);

    /**
     * status is boxed, so passing null omits the key rather than sending 0.
     */
    @POST("v1/orders/listByPos")
    @FormUrlEncoded
    Observable<ApiResponse<List<WaitHistoryResponse>>> listWaitHistory(@Field("status") Integer status, @Field("pageSize") int pageSize, @Field("nextId") String nextId);

    /**
     * verifyFlag is a String and status an Integer; either may be null to omit its key, while
     * pageSize is always sent.
     */
    @POST("v1/verify/list")
    @FormUrlEncoded
    Observable<ApiResponse<List<VerifyListResponse>>> listVerifyRecords(@Field("verifyFlag") String verifyFlag, @Field("status") Integer status, @Field("orderBy") String orderBy, @Field("beginTime") String beginTime, @Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("detailId") String detailId);


    /**
     * plateColor is boxed here, unlike the int used by calculateBillingPrice and verifyOperation,
     * so a null colour is simply not sent.
     */
    @POST("v1/orders/sendNotice")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> sendNotice(@Field("orderId") String orderId, @Field("plateNumber") String plateNumber, @Field("plateColor") Integer plateColor, @Field("carAddress") String carAddress, @Field("alarmType") String alarmType, @Field("userId") String userId);

    /**
     * Paged counterpart of the detailId lists: nextId and pageSize follow detailId, and the items
     * are OrdersInfoResponse.
     */
    @POST("v1/orders/listPlateOrder")
    @FormUrlEncoded
    Observable<ApiResponse<List<OrdersInfoResponse>>> listPlateOrders(@Field("detailId") String detailId, @Field("nextId") String nextId, @Field("pageSize") int pageSize);

    /**
     * This takes the same keys as invoice below plus printType, and returns a typed
     * InvoiceTextResponse list instead of Observable<Response<ResponseBody>>. operator is sent under "operatorName".
     * longitude and latitude are Strings, not doubles as in checkArrearConfig, so callers format
     * them first.
     */
    @POST("v1/print/invoice")
    @FormUrlEncoded
    @Streaming
    Observable<ApiResponse<List<InvoiceTextResponse>>> printInvoice(@Field("orderId") String orderId, @Field("numberPlate") String numberPlate, @Field("operatorName") String operator, @Field("operatorId") String operatorId, @Field("deviceId") String deviceId, @Field("type") int type, @Field("plateColor") int plateColor, @Field("parkingcode") String parkingcode, @Field("streetId") String streetId, @Field("address") String address, @Field("printType") Integer printType, @Field("longitude") String longitude, @Field("latitude") String latitude);

    @POST("v1/orders/invoice")
    @FormUrlEncoded
    @Streaming
    Observable<Response<ResponseBody>> invoice(@Field("orderId") String orderId, @Field("numberPlate") String numberPlate, @Field("operatorName") String operator, @Field("operatorId") String operatorId, @Field("deviceId") String deviceId, @Field("type") int type, @Field("plateColor") int plateColor, @Field("parkingcode") String parkingcode, @Field("streetId") String streetId, @Field("address") String address, @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * money is a primitive int and is always sent; authCode is forwarded as given, and the payload
     * is a String.
     */
    @POST("v1/wechatPay/callMicropayForUser")
    @FormUrlEncoded
    Observable<ApiResponse<String>> callMicropay(@Field("orderIds") String orderIds, @Field("authCode") String authCode, @Field("money") int money, @Field("goodsId") String goodsId);


    /**
     * Several orders go in one orderIds value together with payMethod and thirdOrderId; a null
     * thirdOrderId drops that key.
     */
    @POST("v1/orders/afterpay")
    @FormUrlEncoded
    Observable<ApiResponse<String>> afterPay(@Field("orderIds") String orderIds, @Field("payMethod") String payMethod, @Field("thirdOrderId") String thirdOrderId);

    /**
     * The Java names differ from the form keys: method is sent as payMethod and tradeNumber as
     * payNumber. amount is a primitive int and is always sent.
     */
    @POST("v1/orders/pay")
    @FormUrlEncoded
    Observable<ApiResponse<String>> payOrder(@Field("ticket") String ticket, @Field("payMethod") String method, @Field("payNumber") String tradeNumber, @Field("amount") int amount, @Field("time") String time);

    /**
     * price is sent under paidPrice and is boxed, so null omits it; a null couponId likewise
     * leaves couponId out of the form.
     */
    @POST("v1/orders/clientPayOrders")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> clientPayOrders(@Field("couponId") String couponId, @Field("orderIds") String orderIds, @Field("clientUserId") String clientUserId, @Field("paidPrice") Integer price, @Field("deviceSn") String deviceSn);

    /**
     * couponId, redisKey, deviceSn and clientUserId are Strings, so any of them passed as null is
     * dropped and only the remaining keys reach the server.
     */
    @POST("v1/orders/settleOrder")
    @FormUrlEncoded
    Observable<ApiResponse<SettleOrderResponse>> settleOrder(@Field("orderId") String orderId, @Field("couponId") String couponId, @Field("redisKey") String redisKey, @Field("deviceSn") String deviceSn, @Field("clientUserId") String clientUserId);

    /**
     * Takes only the berth code, sent under parkplaceCode, and returns a single
     * CombineOrdersResponse.
     */
    @POST("v1/orders/combineOrders")
    @FormUrlEncoded
    Observable<ApiResponse<CombineOrdersResponse>> combineOrders(@Field("parkplaceCode") String parkplaceCode);

    /**
     * Takes one id and returns a single CombineOrderResponse, not a list.
     */
    @POST("v1/combine/combineOrderList")
    @FormUrlEncoded
    Observable<ApiResponse<CombineOrderResponse>> listCombineOrder(@Field("id") String id);

    /**
     * longitude and latitude are doubles here and are converted with toString, so 120.15 is sent
     * as "120.15" and 0.0001 becomes "1.0E-4". printInvoice and invoice take these values as
     * preformatted Strings instead.
     */
    @POST("v1/arrearPaymentNotice/checkConfig")
    @FormUrlEncoded
    Observable<ApiResponse<String>> checkArrearConfig(@Field("orderId") String orderId, @Field("parkplaceCode") String parkplaceCode, @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * Both arguments are Strings; a null clientUserId removes that key, leaving only orderIds in
     * the form.
     */
    @POST("v1/orders/clientDistributeCoupon")
    @FormUrlEncoded
    Observable<ApiResponse<DistributeCouponResponse>> clientDistributeCoupon(@Field("orderIds") String orderIds, @Field("clientUserId") String clientUserId);


}
