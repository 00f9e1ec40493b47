package app.network.api;

import e.a.o;

import h.k0;

import java.util.List;

import k.r;
import app.annotation.u;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.MotorInvoiceResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderResponse;
import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;

public interface MotorApi {

    @k.x.m("v1/motor/showMotorCharge")
    o<ApiResponse<Boolean>> showMotorCharge();

    /**
     * Unlike the other calls, the return type is not wrapped in ApiResponse. payMoney is an int
     * while payPrice is a String, and plateColor is a primitive int here.
     */
    @k.x.m("v1/motor/invoice")
    @k.x.d_2
    @u
    o<r<k0>> requestInvoice(@k.x.b_2("payMoney") int payMoney,
                                   @k.x.b_2("payPrice") String payPrice,
                                   @k.x.b_2("operatorName") String operatorName,
                                   @k.x.b_2("plateNumber") String plateNumber,
                                   @k.x.b_2("plateColor") int plateColor,
                                   @k.x.b_2("streetName") String streetName,
                                   @k.x.b_2("id") String id,
                                   @k.x.b_2("payTypeStr") String payTypeStr,
                                   @k.x.b_2("bankAccount") String bankAccount,
                                   @k.x.b_2("date") String date,
                                   @k.x.b_2("posAccount") String posAccount,
                                   @k.x.b_2("content") String content,
                                   @k.x.b_2("streetId") String streetId,
                                   @k.x.b_2("thirdOrderId") String thirdOrderId);

    /**
     * This path begins with a slash and repeats api, unlike the relative v1 paths.
     */
    @k.x.m("/api/v1/motor/getInvoiceInfo")
    @k.x.d_2
    o<ApiResponse<MotorInvoiceResponse>> getInvoiceInfo(@k.x.b_2("id") String id);

    /**
     * 摩托车添加订单
     */
    @k.x.m("v1/motor/addOrder")
    @k.x.d_2
    o<ApiResponse<String>> addMotorOrder(@k.x.b_2("streetId") String streetId,
                                         @k.x.b_2("plateNumber") String plateNumber,
                                         @k.x.b_2("plateColor") Integer plateColor,
                                         @k.x.b_2("chargePrice") int chargePrice,
                                         @k.x.b_2("fid") String fid,
                                         @k.x.b_2("payType") int payType);

    /**
     * 订单记录
     */
    @k.x.m("v1/motor/getOrderList")
    @k.x.d_2
    o<ApiResponse<List<MotorOrderResponse>>> getMotorOrderList(@k.x.b_2("startTime") String startTime,
                                                               @k.x.b_2("endTime") String endTime,
                                                               @k.x.b_2("plateNumber") String plateNumber,
                                                               @k.x.b_2("plateColor") Integer plateColor,
                                                               @k.x.b_2("streetId") String streetId,
                                                               @k.x.b_2("nextId") String nextId,
                                                               @k.x.b_2("size") int size);

    /**
     * Same paging keys as getMotorOrderList. dateType is a String.
     */
    @k.x.m("v1/motor/getStatsList")
    @k.x.d_2
    o<ApiResponse<List<FendaVoResponse>>> getFendaVoList(@k.x.b_2("startTime") String startTime,
                                                               @k.x.b_2("endTime") String endTime,
                                                               @k.x.b_2("dateType") String dateType,
                                                               @k.x.b_2("nextId") String nextId,
                                                               @k.x.b_2("size") int size);

    @k.x.d_2
    @k.x.m("v1/motor/getOrderDetail")
    o<ApiResponse<MotorOrderDetailResponse>> getOrderDetail(@k.x.b_2("id") String id);
}
