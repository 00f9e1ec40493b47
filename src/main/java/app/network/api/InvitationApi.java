package app.network.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.AutoPayResponse;
import net.valvoro.parking.pos.network.model.responses.BuyMonthCardResponse;
import net.valvoro.parking.pos.network.model.responses.BuyNumCardResponse;
import net.valvoro.parking.pos.network.model.responses.DayStatResponse;
import net.valvoro.parking.pos.network.model.responses.InviteCarBindResponse;
import net.valvoro.parking.pos.network.model.responses.InviteCreateOrderResponse;
import net.valvoro.parking.pos.network.model.responses.InviteIdentityResponse;
import net.valvoro.parking.pos.network.model.responses.InvitePlateIdentityResponse;
import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;
import net.valvoro.parking.pos.network.model.responses.InviteRechargeResponse;
import net.valvoro.parking.pos.network.model.responses.InviteRegisterResponse;
import net.valvoro.parking.pos.network.model.responses.InviteUnpaidResponse;
import net.valvoro.parking.pos.network.model.responses.MonthCardResponse;
import net.valvoro.parking.pos.network.model.responses.MonthStatResponse;
import net.valvoro.parking.pos.network.model.responses.PopularizeDetailResponse;
import net.valvoro.parking.pos.network.model.responses.PopularizeResponse;
import net.valvoro.parking.pos.network.model.responses.PopularizeStatResponse;
import net.valvoro.parking.pos.network.model.responses.PrintInvoiceResponse;

public interface InvitationApi {
    /**
     * 获取推广列表
     *
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < PopularizeStatResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listInvitation")
    Observable<ApiResponse<List<PopularizeStatResponse>>> listInvitations(
            @Field("dateType") String type,
            @Field("start") String startTime,
            @Field("end") String endTime,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取推广详情
     *
     * @param id 记录id
     * @return ApiResponse<PopularizeDetailResponse>
     */
    @FormUrlEncoded
    @POST("v1/invitation/getPosIntegralLogDetail")
    Observable<ApiResponse<PopularizeDetailResponse>> getPopularizeDetail(
            @Field("id") String id);

    /**
     * 获取推广二维码
     *
     * @return ApiResponse<InviteQrcodeResponse>
     */
    @POST("v2/invitation/getInviteQrcode")
    Observable<ApiResponse<InviteQrcodeResponse>> getInviteQrcode();

    /**
     * 获取推广二维码打印票据
     *
     * @param type 类型
     * @return Response<ResponseBody>
     */
    @FormUrlEncoded
    @POST("v1/invitation/getInviteQrcodeInvoice")
    Observable<Response<ResponseBody>> getInviteQrcodeInvoice(
            @Field("type") int type);

    /**
     * 获取月卡购买票据
     *
     * @return Response<ResponseBody>
     */
    @POST("v1/invitation/getMonthCardBuyInvoice")
    Observable<Response<ResponseBody>> getMonthCardBuyInvoice();

    /**
     * 获取月统计列表
     *
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < MonthStatResponse>>
     */
    @FormUrlEncoded
    @POST("v1/invitation/getMonthStatList")
    Observable<ApiResponse<List<MonthStatResponse>>> listMonthStats(
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取月购卡小票
     *
     * @param plateNumber   车牌号
     * @param plateColor    车牌颜色
     * @param cardId        月卡类型id
     * @param price         月卡价格
     * @param deadlineLabel 月卡租期说明
     * @return Response<ResponseBody>
     */
    @FormUrlEncoded
    @POST("v1/invitation/getMonthCardInvoice")
    Observable<Response<ResponseBody>> getMonthCardInvoice(
            @Field("plateNumber") String plateNumber,
            @Field("plateColor") int plateColor,
            @Field("cardId") String cardId,
            @Field("price") String price,
            @Field("deadlineDesc") String deadlineLabel);

    /**
     * 推广购买月卡
     *
     * @param cardId      所选月卡类型id
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @return ApiResponse<String>
     */
    @FormUrlEncoded
    @POST("v1/invitation/inviteBuyMonthCard")
    Observable<ApiResponse<String>> inviteBuyMonthCard(
            @Field("cardId") String cardId,
            @Field("plateNumber") String plateNumber,
            @Field("plateColor") int plateColor);

    /**
     * 推广绑定车牌
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @return ApiResponse<String>
     */
    @FormUrlEncoded
    @POST("v1/invitation/inviteBindPlate")
    Observable<ApiResponse<String>> inviteBindPlate(
            @Field("plateNumber") String plateNumber,
            @Field("plateColor") int plateColor);

    /**
     * 月卡列表
     *
     * @param streetType 所属区域类型
     * @param nextId     上一页id
     * @param pageSize   页大小
     * @return ApiResponse<List < MonthCardResponse>>
     */
    @FormUrlEncoded
    @POST("v1/card/getMonthCardList")
    Observable<ApiResponse<List<MonthCardResponse>>> listMonthCards(
            @Field("streetType") String streetType,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取次卡购买列表
     *
     * @param date     日期
     * @param account  车主号
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < BuyNumCardResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listNumCard")
    Observable<ApiResponse<List<BuyNumCardResponse>>> listNumCards(
            @Field("date") String date,
            @Field("account") String account,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取月购卡列表
     *
     * @param date     日期
     * @param account  车主号
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < BuyMonthCardResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listCard")
    Observable<ApiResponse<List<BuyMonthCardResponse>>> listBuyMonthCards(
            @Field("account") String account,
            @Field("date") String date,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取推广记录列表
     *
     * @param date        日期
     * @param account     车主号
     * @param type        类型
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < PopularizeResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listLog")
    Observable<ApiResponse<List<PopularizeResponse>>> listPopularizeLogs(
            @Field("date") String date,
            @Field("account") String account,
            @Field("type") String type,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取绑车列表
     *
     * @param date        日期
     * @param account     车主号
     * @param number      车牌号
     * @param color       车牌颜色
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteCarBindResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listBind")
    Observable<ApiResponse<List<InviteCarBindResponse>>> listCarBinds(
            @Field("account") String account,
            @Field("date") String date,
            @Field("number") String number,
            @Field("color") Integer color,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取自动缴费列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < AutoPayResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listAutoPay")
    Observable<ApiResponse<List<AutoPayResponse>>> listAutoPays(
            @Field("date") String date,
            @Field("account") String account,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取充值列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteRechargeResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listRecharge")
    Observable<ApiResponse<List<InviteRechargeResponse>>> listRecharges(
            @Field("date") String date,
            @Field("account") String account,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取待缴费列表
     *
     * @param date        日期
     * @param account     车主号
     * @param payId       缴费单号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteUnpaidResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listChargePay")
    Observable<ApiResponse<List<InviteUnpaidResponse>>> listUnpaidCharges(
            @Field("date") String date,
            @Field("account") String account,
            @Field("payId") String payId,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取实名认证列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteIdentityResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listRealName")
    Observable<ApiResponse<List<InviteIdentityResponse>>> listRealNameIdentities(
            @Field("date") String date,
            @Field("account") String account,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取车牌认证列表
     *
     * @param date         日期
     * @param account      车主号
     * @param number       车牌号
     * @param color        车牌颜色
     * @param nextId       上一页id
     * @param pageSize     页大小
     * @return ApiResponse<List < InvitePlateIdentityResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listAuth")
    Observable<ApiResponse<List<InvitePlateIdentityResponse>>> listPlateIdentities(
            @Field("date") String date,
            @Field("account") String account,
            @Field("number") String number,
            @Field("color") Integer color,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 打印票据列表
     *
     * @param date        日期
     * @param number      车牌号
     * @param color       车牌颜色
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < PrintInvoiceResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listPrintOrder")
    Observable<ApiResponse<List<PrintInvoiceResponse>>> listPrintOrders(
            @Field("date") String date,
            @Field("number") String number,
            @Field("color") Integer color,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 下单列表
     *
     * @param date        日期
     * @param number      车牌号
     * @param color       车牌颜色
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteCreateOrderResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listNewOrder")
    Observable<ApiResponse<List<InviteCreateOrderResponse>>> listNewOrders(
            @Field("date") String date,
            @Field("number") String number,
            @Field("color") Integer color,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取日统计列表
     *
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < DayStatResponse>>
     */
    @FormUrlEncoded
    @POST("v1/invitation/getDayStatList")
    Observable<ApiResponse<List<DayStatResponse>>> listDayStats(
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);

    /**
     * 获取注册列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteRegisterResponse>>
     */
    @FormUrlEncoded
    @POST("v2/invitation/listRegister")
    Observable<ApiResponse<List<InviteRegisterResponse>>> listRegistrations(
            @Field("account") String account,
            @Field("date") String date,
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize);
}
