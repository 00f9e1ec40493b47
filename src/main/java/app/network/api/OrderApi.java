package app.network.api;

import e.a.o;

import h.k0;

import java.util.List;

import k.r;
import app.annotation.b_2;
import app.annotation.d_2;
import app.annotation.m;
import app.annotation.u;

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
 * Several parameters carry a key string that differs from their Java name, such as isNoPlate as
 * "noPlate" and newNumberPlate as "numberPlate". When matching a server field, go by the string,
 * not the parameter name.
 */
public interface OrderApi {

    /**
     * carModel is an int here, but modifyPlate sends the same "carModel" key as a String. A value
     * taken from one call cannot be handed to the other unchanged.
     */
    @m("v2/order/modifyCarModel")
    @d_2
    o<ApiResponseWithoutPayload> modifyCarModel(@b_2("orderId") String orderId, @b_2("carModel") int carModel);

    /**
     * orderIds names several orders but is one String. calculateOrderPrice,
     * getMultipleOrdersDetails, callMicropay, afterPay, clientPayOrders and clientDistributeCoupon
     * take the same single-string form, so a change in how ids are joined must reach all of them.
     */
    @m("v1/orders/continueOrder")
    @d_2
    o<ApiResponseWithoutPayload> continueOrder(@b_2("plateNumber") String plateNumber, @b_2("plateColor") int plateColor, @b_2("orderIds") String orderIds, @b_2("noPlate") boolean isNoPlate);

    /**
     * The new plate is sent under "numberPlate", not under its parameter name. plateColor is an
     * int and carModel a String here, the reverse of modifyCarModel.
     */
    @m("v1/orders/modifyPlate")
    @d_2
    o<ApiResponse<String>> modifyPlate(@b_2("orderId") String orderId, @b_2("numberPlate") String newNumberPlate, @b_2("imageUrl") String imageUrl, @b_2("number") String number, @b_2("envImageUrl") String envImageUrl, @b_2("eventType") String eventType, @b_2("plateColor") int plateColor, @b_2("carModel") String carModel, @b_2("remark") String remark);

    /**
     * picList is a single String despite its name, so any list of pictures must already be joined
     * by the caller.
     */
    @m("v1/orders/changeParkPlace")
    @d_2
    o<ApiResponseWithoutPayload> changeParkPlace(@b_2("orderId") String orderId, @b_2("parkPlaceCode") String parkPlaceCode, @b_2("remark") String remark, @b_2("picList") String picList);

    /**
     * payMoney is a boxed Integer, so a caller may pass null. payOrder takes its amount as a
     * primitive int, which always has a value.
     */
    @m("v1/orders/payOrderByTicket")
    @d_2
    o<ApiResponseWithoutPayload> payOrderByTicket(@b_2("ticket") String ticket, @b_2("payMoney") Integer payMoney, @b_2("deviceSn") String deviceSn, @b_2("clientUserId") String clientUserId);


    @m("v1/orders/getInfoByStartTimeAndEndTime")
    o<ApiResponse<List<DutyInfoResponse>>> listDutyInfo();

    /**
     * 获取泊位数据列表
     *
     * @param groupIds 分组ID
     * @return {@link BerthDataResponse} 列表
     */
    @m("v1/orders/getBerthDataList")
    @d_2
    o<ApiResponse<List<BerthDataResponse>>> getBerthDataList(@b_2("groupIds") String groupIds);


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
    @m("v1/arrearPaymentNotice/save")
    @d_2
    o<ApiResponseWithoutPayload> saveArrearNotice(@b_2("orderId") String orderId, @b_2("streetId") String streetId, @b_2("beginTime") String beginTime,
                                                  @b_2("endTime") String endTime, @b_2("plateNumber") String plateNumber,
                                                  @b_2("plateColor") Integer plateColor, @b_2("parkplaceCode") String parkplaceCode,
                                                  @b_2("fileId") String picId, @b_2("location") String location,
                                                  @b_2("longitude") double longitude, @b_2("latitude") double latitude);

    /**
     * 获取欠费公告
     *
     * @param orderId 订单号
     * @return {@link GetNoticeResponse}
     */
    @m("v1/arrearPaymentNotice/getNotice")
    @d_2
    o<ApiResponse<List<GetNoticeResponse>>> getArrearNotice(@b_2("orderId") String orderId);

    /**
     * detailId is the same scope key that most list calls below take.
     */
    @m("v1/parkPlace/shopReserveList")
    @d_2
    o<ApiResponse<List<BusinessAppointmentResponse>>> listShopReserve(@b_2("detailId") String detailId);


    /**
     * isBeforePay is sent under "beforePaid". begin and end are plain Strings, so their format is
     * whatever the caller builds. plateColor is a primitive int and always has a value, so it can
     * never be left null.
     */
    @m("v1/billing/calculatePrice")
    @d_2
    o<ApiResponse<CalculatePriceResponse>> calculateBillingPrice(@b_2("areaId") String areaId, @b_2("operatorId") String operatorId,
                                                                 @b_2("streetId") String streetId, @b_2("orderId") String orderId,
                                                                 @b_2("begin") String begin, @b_2("end") String end,
                                                                 @b_2("plateNumber") String plateNumber, @b_2("beforePaid") boolean isBeforePay,
                                                                 @b_2("plateColor") int plateColor, @b_2("berthCode") String berthCode);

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
    @m("v1/verify/operation")
    @d_2
    o<ApiResponse<String>> verifyOperation(@b_2("orderId") String orderId, @b_2("beforeNumber") String beforeNumber,
                                           @b_2("afterNumber")String afterNumber, @b_2("resultFlag")String resultFlag,
                                           @b_2("beforeColor") int beforeColor, @b_2("afterColor") int afterColor,
                                           @b_2("faultReason") String faultReason);

    /**
     * 分页获取核实列表
     */
    @m("v1/verify/listImportantVerifyOrder")
    @d_2
    o<ApiResponse<List<VerifyImportantListItemResponse>>> listImportantVerifyOrders(
                                           @b_2("isOftenFault") boolean isOftenFault, @b_2("isFalliblePlate") boolean isFalliblePlate,
                                           @b_2("isCheckPlate") boolean isCheckPlate, @b_2("isAbnormalError") boolean isAbnormalError,
                                           @b_2("isFalliblePlace") boolean isFalliblePlace, @b_2("status") String status,
                                           @b_2("orderBy") String orderBy, @b_2("beginTime") String beginTime,
                                           @b_2("nextId") String nextId, @b_2("pageSize") int pageSize, @b_2("detailId") String detailId);


    /**
     * 获取原因列表
     *
     * @return {@link ApiResponse< List< String>>}/payload 原因集合
     */
    @m("v1/verify/getReasonList")
    o<ApiResponse<List<String>>> getReasonList();

    /**
     * 核实获取次数
     *
     * @param detailId ACI
     * @return {@link ApiResponse< Integer >}/payload 次数
     */
    @m("v1/verify/count")
    @d_2
    o<ApiResponse<Integer>> countVerify(@b_2("detailId") String detailId);


    /**
     * 订单的状态  菜单 状态 变更
     *
     * @param orderId 订单号
     * @param status  状态
     * @return {@link ApiResponseWithoutPayload}
     */
    @m("v1/orders/updateParkingOrderMenuStatus")
    @d_2
    o<ApiResponseWithoutPayload> updateParkingOrderMenuStatus(@b_2("orderId") String orderId, @b_2("status") String status);

    /**
     * 添加 常割订单
     *
     * @param streetId    路段ID
     * @param orderId     订单号
     * @param descriptKey 原因
     * @return {@link ApiResponseWithoutPayload}
     */
    @m("v1/mark/addOftenCutOrder")
    @d_2
    o<ApiResponseWithoutPayload> addOftenCutOrder(@b_2("streetId") String streetId, @b_2("orderId") String orderId, @b_2("dictId") String descriptKey);

    /**
     * 标记常割订单
     *
     * @param orderId 订单号
     * @return {@link ApiResponse<Boolean>}/payload 是否成功
     */
    @m("v1/mark/oftenCutOrder")
    @d_2
    o<ApiResponse<Boolean>> markOftenCutOrder(@b_2("orderId") String orderId);


    /**
     * This is one of several lists paged by a nextId cursor string and a primitive pageSize. date
     * is its only filter.
     */
    @m("v1/mark/listOftenCutOrder")
    @d_2
    o<ApiResponse<List<BreakOrderResponse>>> listOftenCutOrders(@b_2("nextId") String nextId, @b_2("pageSize") int pageSize, @b_2("date") String date);


    /**
     * 核实订单泊位
     *
     * @param orderId       订单号
     * @param parkPlaceCode 泊位编号
     * @param resultFlag    核实结果
     * @param remark        备注
     * @return {@link ApiResponseWithoutPayload}
     */
    @m("v1/orders/verifyOrderParkPlace")
    @d_2
    o<ApiResponseWithoutPayload> verifyOrderParkPlace(@b_2("orderId") String orderId, @b_2("parkPlaceCode") String parkPlaceCode, @b_2("resultFlag") String resultFlag, @b_2("remark") String remark);


    /**
     * 获取未实名停车订单列表
     *
     * @param detailId ACI
     * @return {@link ApiResponse}/payload
     */
    @m("v1/orders/listPosParkingOrderNoName")
    @d_2
    o<ApiResponse<List<NoAuthNameListResponse>>> listPosParkingOrderNoName(@b_2("detailId") String detailId);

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
    @m("v1/orders/setOrderNoPlate")
    @d_2
    o<ApiResponse<String>> setOrderNoPlate(@b_2("orderId") String orderId, @b_2("parkPlaceNo") String parkPlaceNo, @b_2("picId") String picId, @b_2("envPicId") String envPicId, @b_2("remark") String remark);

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
    @m("v1/orders/endWithoutCar")
    @d_2
    o<ApiResponseWithoutPayload> endWithoutCar(@b_2("orderId") String orderId, @b_2("imageUrl") String imageUrl, @b_2("endType") Integer endType, @b_2("remark") String remark, @b_2("forwardMinutes") Integer forwardMinutes,@b_2("eventTime") String eventTime);


    /**
     * This path is separate from getReasonList. The two reason lists come from different routes
     * and are not interchangeable.
     */
    @m("v1/verify/getReasonListForNoVerifyOrder")
    o<ApiResponse<List<String>>> getReasonListForNoVerify();

    /**
     * 获取未绑定或多次欠费的停车订单列表
     *
     * @return {@link ApiResponse< List>}/payload
     */
    @m("v1/orders/listPosParkingOrderNotBindOrMoreArrears")
    @d_2
    o<ApiResponse<List<OrdersInfoResponse>>> listParkingOrderNotBindOrMoreArrears(@b_2("detailId") String detailId);


    /**
     * 获取支付的发票
     *
     * @param payId        支付ID
     * @param operatorName 操作者
     */
    @m("v1/orders/invoicePayDetail")
    @d_2
    o<r<k0>> getInvoicePayDetail(@b_2("payId") String payId, @b_2("operatorName") String operatorName);


    /**
     * 获取优惠列表
     *
     * @param groupIds 分组ID
     * @param type     类型
     * @param orderBy  排序
     * @return {@link ApiResponse<PromotionListResponse>}/payload 优惠列表
     */
    @m("v1/orders/getPromotionList")
    @d_2
    o<ApiResponse<PromotionListResponse>> getPromotionList(@b_2("groupIds") String groupIds, @b_2("type") String type, @b_2("orderBy") String orderBy);


    /**
     * 车牌黑名单
     *
     * @return {@link ApiResponse< List>}/payload 黑名单列表
     */
    @m("v1/blackList/getlist")
    o<ApiResponse<List<BlackListResponse>>> getBlackList();


    /**
     * 获取禁止停车订单列表
     *
     * @param detailId ACI
     * @return {@link ApiResponse<List>}/payload
     */
    @m("v1/orders/forbidParkingOrderList")
    @d_2
    o<ApiResponse<List<OrdersInfoResponse>>> listForbidParkingOrders(@b_2("detailId") String detailId);


    /**
     * 根据车位获取订单信息
     *
     * @param key     车位编号
     * @param orderId 订单号
     * @return {@link ApiResponse< CheckParkingSpaceResponse >}/payload
     */
    @m("v1/orders/detailsByParkingSpace")
    @d_2
    o<ApiResponse<CheckParkingSpaceResponse>> detailsByParkingSpace(@b_2("number") String key, @b_2("orderId") String orderId);

    /**
     * 取下一单或上一单
     *
     * @param orderId       订单号
     * @param parkPlaceCode 车位编号
     * @param nextOrPrev    取上一单或下一单
     * @return {@link ApiResponse< FindLastOrderResponse >}/payload
     */

    @m("v1/orders/findOrderByOrder")
    @d_2
    o<ApiResponse<FindLastOrderResponse>> findOrderByOrder(@b_2("orderId") String orderId, @b_2("parkPlaceCode") String parkPlaceCode, @b_2("nextOrPrev") String nextOrPrev);


    @m("v1/orders/untreatedWork")
    @d_2
    o<ApiResponse<UntreatedWorkResponse>> getUntreatedWork(@b_2("detailId") String detailId);

    @m("v1/orders/forbidParking")
    @d_2
    @u
    o<r<k0>> forbidParking(@b_2("orderId") String orderId, @b_2("detailId") String detailId);

    @m("v1/orders/getOrderQRcode")
    @d_2
    o<ApiResponse<String>> getOrderQrCode(@b_2("orderId") String orderId);

    @m("v1/verify/verifyForLargeQuantity")
    @d_2
    o<ApiResponseWithoutPayload> verifyForLargeQuantity(@b_2("detailId") String detailId, @b_2("beginTime") String beginTime);

    @m("v1/orders/listPosParkingOrder")
    @d_2
    o<ApiResponse<List<ParkingPayListItemResponse>>> listPosParkingOrder(@b_2("detailId") String detailId);

    @m("v1/orders/listPosMoreArrearsOrder")
    @d_2
    o<ApiResponse<List<OrdersInfoResponse>>> listPosMoreArrearsOrder(@b_2("detailId") String detailId);

    /**
     * The path is spelled "deatils" and must stay as written to reach the server route. The id
     * parameter is sent under "orderId".
     */
    @m("v1/orders/deatils")
    @d_2
    o<ApiResponse<OrderDetailsResponse>> getOrderDetails(@b_2("orderId") String id);

    /**
     * 获取订单图片
     */
    @m("v1/orders/getPictures")
    @d_2
    o<ApiResponse<List<OrderImagesItemResponse>>> getOrderPictures(@b_2("orderId") String orderId);

    /**
     * This call returns ApiResponseWithoutPayload, so no price comes back from it. It is a
     * different path from calculateBillingPrice under v1/billing.
     */
    @m("v1/orders/calculatePrice")
    @d_2
    o<ApiResponseWithoutPayload> calculateOrderPrice(@b_2("orderIds") String orderIds);

    @m("v1/orders/payLogDetail")
    @d_2
    o<ApiResponse<PosPayDetailResponse>> getPayLogDetail(@b_2("payId") String payId);

    @m("v1/orders/listPosParkingOrderNotAuth")
    @d_2
    o<ApiResponse<List<OrdersInfo2Response>>> listPosParkingOrderNotAuth(@b_2("detailId") String detailId);

    /**
     * Here plateColor is a boxed Integer and may be null, unlike the primitive int plateColor in
     * most calls in this file.
     */
    @m("v1/orders/payment/list")
    @d_2
    o<ApiResponse<List<PaymentRecordsItemResponse>>> listPaymentRecords(@b_2("code") String code, @b_2("nextId") String nextId, @b_2("pageSize") int pageSize, @b_2("plateColor") Integer plateColor);

    @m("v1/orders/payment/details")
    @d_2
    o<ApiResponse<PaymentRecordDetailsResponse>> getPaymentRecordDetails(@b_2("id") String id);

    @m("v1/orders/listPosParkingOrderNotBind")
    @d_2
    o<ApiResponse<List<OrdersInfo2Response>>> listPosParkingOrderNotBind(@b_2("detailId") String detailId);

    /**
     * outTradeNo is the only input. It is a trade number, not an order id from this API.
     */
    @m("v1/wechatPay/queryAndHandleOrder")
    @d_2
    o<ApiResponseWithoutPayload> queryAndHandleWechatOrder(@b_2("outTradeNo") String outTradeNo);

    @m("v1/orders/listPosParkingOrderUnpaid")
    @d_2
    o<ApiResponse<List<OrdersInfo2Response>>> listPosParkingOrderUnpaid(@b_2("detailId") String detailId);

    @m("v1/orders/newUserOrderList")
    @d_2
    o<ApiResponse<List<OrdersInfoResponse>>> listNewUserOrders(@b_2("detailId") String detailId);

    @m("v1/orders/setOrderPrint")
    @d_2
    o<ApiResponseWithoutPayload> setOrderPrint(@b_2("orderId") String orderId);

    @m("v1/orders/endAndCalculate")
    @d_2
    o<ApiResponse<EndNormalOrderResponse>> endAndCalculate(@b_2("orderId") String orderId);

    @m("v1/orders/multipayDetails")
    @d_2
    o<ApiResponse<MultipleOrdersDetailsResponse>> getMultipleOrdersDetails(@b_2("orderIds") String orderIds);

    /**
     * durationMin, durationMax and plateColor are boxed Integers and parking is a Boolean, so each
     * may be null. pageSize is a primitive int and always has a value. status is a String here,
     * while listWaitHistory and listVerifyRecords take it as an Integer.
     */
    @m("v1/orders/list")
    @d_2
    o<ApiResponse<List<OrdersItemResponse>>> listOrders(@b_2("status") String status, @b_2("numberPlate") String numberPlate, @b_2("keyword") String keyword, @b_2("nextId") String nextId, @b_2("pageSize") int pageSize, @b_2("detailId") String detailId, @b_2("durationMin") Integer durationMin, @b_2("durationMax") Integer durationMax, @b_2("parking") Boolean parking, @b_2("sortDuration") String sortDuration, @b_2("plateColor") Integer plateColor);

    /**
     * status is a boxed Integer and may be null. Paging uses the same nextId and pageSize pair as
     * the other lists.
     */
    @m("v1/orders/listByPos")
    @d_2
    o<ApiResponse<List<WaitHistoryResponse>>> listWaitHistory(@b_2("status") Integer status, @b_2("pageSize") int pageSize, @b_2("nextId") String nextId);

    /**
     * verifyFlag is a String while status is an Integer, so the two filters cannot share a value
     * type.
     */
    @m("v1/verify/list")
    @d_2
    o<ApiResponse<List<VerifyListResponse>>> listVerifyRecords(@b_2("verifyFlag") String verifyFlag, @b_2("status") Integer status, @b_2("orderBy") String orderBy, @b_2("beginTime") String beginTime, @b_2("nextId") String nextId, @b_2("pageSize") int pageSize, @b_2("detailId") String detailId);


    /**
     * plateColor is boxed here, so a notice can be sent with it null.
     */
    @m("v1/orders/sendNotice")
    @d_2
    o<ApiResponseWithoutPayload> sendNotice(@b_2("orderId") String orderId, @b_2("plateNumber") String plateNumber, @b_2("plateColor") Integer plateColor, @b_2("carAddress") String carAddress, @b_2("alarmType") String alarmType, @b_2("userId") String userId);

    @m("v1/orders/listPlateOrder")
    @d_2
    o<ApiResponse<List<OrdersInfoResponse>>> listPlateOrders(@b_2("detailId") String detailId, @b_2("nextId") String nextId, @b_2("pageSize") int pageSize);

    /**
     * This takes the same keys as invoice below plus printType, and returns a typed
     * InvoiceTextResponse list instead of o<r<k0>>. operator is sent under "operatorName".
     * longitude and latitude are Strings, not doubles as in checkArrearConfig, so callers format
     * them first.
     */
    @m("v1/print/invoice")
    @d_2
    @u
    o<ApiResponse<List<InvoiceTextResponse>>> printInvoice(@b_2("orderId") String orderId, @b_2("numberPlate") String numberPlate, @b_2("operatorName") String operator, @b_2("operatorId") String operatorId, @b_2("deviceId") String deviceId, @b_2("type") int type, @b_2("plateColor") int plateColor, @b_2("parkingcode") String parkingcode, @b_2("streetId") String streetId, @b_2("address") String address, @b_2("printType") Integer printType, @b_2("longitude") String longitude, @b_2("latitude") String latitude);

    /**
     * This uses printInvoice's keys without printType. Keep the two parameter lists in step when a
     * key changes.
     */
    @m("v1/orders/invoice")
    @d_2
    @u
    o<r<k0>> invoice(@b_2("orderId") String orderId, @b_2("numberPlate") String numberPlate, @b_2("operatorName") String operator, @b_2("operatorId") String operatorId, @b_2("deviceId") String deviceId, @b_2("type") int type, @b_2("plateColor") int plateColor, @b_2("parkingcode") String parkingcode, @b_2("streetId") String streetId, @b_2("address") String address, @b_2("longitude") String longitude, @b_2("latitude") String latitude);

    /**
     * money is a primitive int and always has a value. authCode and goodsId travel with the same
     * orderIds string.
     */
    @m("v1/wechatPay/callMicropayForUser")
    @d_2
    o<ApiResponse<String>> callMicropay(@b_2("orderIds") String orderIds, @b_2("authCode") String authCode, @b_2("money") int money, @b_2("goodsId") String goodsId);


    /**
     * thirdOrderId is sent alongside payMethod, and orderIds uses the single-string form.
     */
    @m("v1/orders/afterpay")
    @d_2
    o<ApiResponse<String>> afterPay(@b_2("orderIds") String orderIds, @b_2("payMethod") String payMethod, @b_2("thirdOrderId") String thirdOrderId);

    /**
     * method is sent under "payMethod" and tradeNumber under "payNumber". amount is a primitive
     * int, and time is a String in the caller's chosen format.
     */
    @m("v1/orders/pay")
    @d_2
    o<ApiResponse<String>> payOrder(@b_2("ticket") String ticket, @b_2("payMethod") String method, @b_2("payNumber") String tradeNumber, @b_2("amount") int amount, @b_2("time") String time);

    /**
     * price is sent under "paidPrice" and is boxed, so it may be null. couponId and clientUserId
     * travel with the same orderIds string.
     */
    @m("v1/orders/clientPayOrders")
    @d_2
    o<ApiResponseWithoutPayload> clientPayOrders(@b_2("couponId") String couponId, @b_2("orderIds") String orderIds, @b_2("clientUserId") String clientUserId, @b_2("paidPrice") Integer price, @b_2("deviceSn") String deviceSn);

    /**
     * This takes a single orderId, unlike the orderIds string of clientPayOrders. redisKey is
     * passed through as given.
     */
    @m("v1/orders/settleOrder")
    @d_2
    o<ApiResponse<SettleOrderResponse>> settleOrder(@b_2("orderId") String orderId, @b_2("couponId") String couponId, @b_2("redisKey") String redisKey, @b_2("deviceSn") String deviceSn, @b_2("clientUserId") String clientUserId);

    /**
     * Orders are combined by parkplaceCode, while listCombineOrder reads them back by id.
     */
    @m("v1/orders/combineOrders")
    @d_2
    o<ApiResponse<CombineOrdersResponse>> combineOrders(@b_2("parkplaceCode") String parkplaceCode);

    @m("v1/combine/combineOrderList")
    @d_2
    o<ApiResponse<CombineOrderResponse>> listCombineOrder(@b_2("id") String id);

    /**
     * longitude and latitude are doubles here, as in saveArrearNotice, but Strings in
     * printInvoice, invoice and reportFault.
     */
    @m("v1/arrearPaymentNotice/checkConfig")
    @d_2
    o<ApiResponse<String>> checkArrearConfig(@b_2("orderId") String orderId, @b_2("parkplaceCode") String parkplaceCode, @b_2("longitude") double longitude, @b_2("latitude") double latitude);

    @m("v1/orders/clientDistributeCoupon")
    @d_2
    o<ApiResponse<DistributeCouponResponse>> clientDistributeCoupon(@b_2("orderIds") String orderIds, @b_2("clientUserId") String clientUserId);


}
