package app.network.api;

import e.a.o;

import h.k0;

import java.util.List;

import k.r;

import app.annotation.b_2;
import app.annotation.d_2;
import app.annotation.m;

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
    @d_2
    @m("v2/invitation/listInvitation")
    o<ApiResponse<List<PopularizeStatResponse>>> listInvitations(
            @b_2("dateType") String type,
            @b_2("start") String startTime,
            @b_2("end") String endTime,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取推广详情
     *
     * @param id 记录id
     * @return ApiResponse<PopularizeDetailResponse>
     */
    @d_2
    @m("v1/invitation/getPosIntegralLogDetail")
    o<ApiResponse<PopularizeDetailResponse>> getPopularizeDetail(
            @b_2("id") String id);

    /**
     * 获取推广二维码
     *
     * @return ApiResponse<InviteQrcodeResponse>
     */
    @m("v2/invitation/getInviteQrcode")
    o<ApiResponse<InviteQrcodeResponse>> getInviteQrcode();

    /**
     * 获取推广二维码打印票据
     *
     * @param type 类型
     * @return r<k0>
     */
    @d_2
    @m("v1/invitation/getInviteQrcodeInvoice")
    o<r<k0>> getInviteQrcodeInvoice(
            @b_2("type") int type);

    /**
     * 获取月卡购买票据
     *
     * @return r<k0>
     */
    @m("v1/invitation/getMonthCardBuyInvoice")
    o<r<k0>> getMonthCardBuyInvoice();

    /**
     * 获取月统计列表
     *
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < MonthStatResponse>>
     */
    @d_2
    @m("v1/invitation/getMonthStatList")
    o<ApiResponse<List<MonthStatResponse>>> listMonthStats(
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取月购卡小票
     *
     * @param plateNumber   车牌号
     * @param plateColor    车牌颜色
     * @param cardId        月卡类型id
     * @param price         月卡价格
     * @param deadlineLabel 月卡租期说明
     * @return r<k0>
     */
    @d_2
    @m("v1/invitation/getMonthCardInvoice")
    o<r<k0>> getMonthCardInvoice(
            @b_2("plateNumber") String plateNumber,
            @b_2("plateColor") int plateColor,
            @b_2("cardId") String cardId,
            @b_2("price") String price,
            @b_2("deadlineDesc") String deadlineLabel);

    /**
     * 推广购买月卡
     *
     * @param cardId      所选月卡类型id
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @return ApiResponse<String>
     */
    @d_2
    @m("v1/invitation/inviteBuyMonthCard")
    o<ApiResponse<String>> inviteBuyMonthCard(
            @b_2("cardId") String cardId,
            @b_2("plateNumber") String plateNumber,
            @b_2("plateColor") int plateColor);

    /**
     * 推广绑定车牌
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @return ApiResponse<String>
     */
    @d_2
    @m("v1/invitation/inviteBindPlate")
    o<ApiResponse<String>> inviteBindPlate(
            @b_2("plateNumber") String plateNumber,
            @b_2("plateColor") int plateColor);

    /**
     * 月卡列表
     *
     * @param streetType 所属区域类型
     * @param nextId     上一页id
     * @param pageSize   页大小
     * @return ApiResponse<List < MonthCardResponse>>
     */
    @d_2
    @m("v1/card/getMonthCardList")
    o<ApiResponse<List<MonthCardResponse>>> listMonthCards(
            @b_2("streetType") String streetType,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取次卡购买列表
     *
     * @param date     日期
     * @param account  车主号
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < BuyNumCardResponse>>
     */
    @d_2
    @m("v2/invitation/listNumCard")
    o<ApiResponse<List<BuyNumCardResponse>>> listNumCards(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取月购卡列表
     *
     * @param date     日期
     * @param account  车主号
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < BuyMonthCardResponse>>
     */
    @d_2
    @m("v2/invitation/listCard")
    o<ApiResponse<List<BuyMonthCardResponse>>> listBuyMonthCards(
            @b_2("account") String account,
            @b_2("date") String date,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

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
    @d_2
    @m("v2/invitation/listLog")
    o<ApiResponse<List<PopularizeResponse>>> listPopularizeLogs(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("type") String type,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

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
    @d_2
    @m("v2/invitation/listBind")
    o<ApiResponse<List<InviteCarBindResponse>>> listCarBinds(
            @b_2("account") String account,
            @b_2("date") String date,
            @b_2("number") String number,
            @b_2("color") Integer color,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取自动缴费列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < AutoPayResponse>>
     */
    @d_2
    @m("v2/invitation/listAutoPay")
    o<ApiResponse<List<AutoPayResponse>>> listAutoPays(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取充值列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteRechargeResponse>>
     */
    @d_2
    @m("v2/invitation/listRecharge")
    o<ApiResponse<List<InviteRechargeResponse>>> listRecharges(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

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
    @d_2
    @m("v2/invitation/listChargePay")
    o<ApiResponse<List<InviteUnpaidResponse>>> listUnpaidCharges(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("payId") String payId,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取实名认证列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteIdentityResponse>>
     */
    @d_2
    @m("v2/invitation/listRealName")
    o<ApiResponse<List<InviteIdentityResponse>>> listRealNameIdentities(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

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
    @d_2
    @m("v2/invitation/listAuth")
    o<ApiResponse<List<InvitePlateIdentityResponse>>> listPlateIdentities(
            @b_2("date") String date,
            @b_2("account") String account,
            @b_2("number") String number,
            @b_2("color") Integer color,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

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
    @d_2
    @m("v2/invitation/listPrintOrder")
    o<ApiResponse<List<PrintInvoiceResponse>>> listPrintOrders(
            @b_2("date") String date,
            @b_2("number") String number,
            @b_2("color") Integer color,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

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
    @d_2
    @m("v2/invitation/listNewOrder")
    o<ApiResponse<List<InviteCreateOrderResponse>>> listNewOrders(
            @b_2("date") String date,
            @b_2("number") String number,
            @b_2("color") Integer color,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取日统计列表
     *
     * @param nextId   上一页id
     * @param pageSize 页大小
     * @return ApiResponse<List < DayStatResponse>>
     */
    @d_2
    @m("v1/invitation/getDayStatList")
    o<ApiResponse<List<DayStatResponse>>> listDayStats(
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);

    /**
     * 获取注册列表
     *
     * @param date        日期
     * @param account     车主号
     * @param nextId      上一页id
     * @param pageSize    页大小
     * @return ApiResponse<List < InviteRegisterResponse>>
     */
    @d_2
    @m("v2/invitation/listRegister")
    o<ApiResponse<List<InviteRegisterResponse>>> listRegistrations(
            @b_2("account") String account,
            @b_2("date") String date,
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize);
}
