/*
 * Retrofit service for motor orders: whether the charge feature is shown, adding and listing
 * orders, order details, statistics lists and invoices. Most methods return Observables of
 * ApiResponse; requestInvoice returns the raw HTTP response so its body can be streamed.
 * addMotorOrder and getMotorOrderList take plateColor as an Integer, so null leaves that key out,
 * while requestInvoice takes it as an int that is always sent.
 */
package app.network.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Streaming;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.MotorInvoiceResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderResponse;
import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MotorApi {

    @POST("v1/motor/showMotorCharge")
    Observable<ApiResponse<Boolean>> showMotorCharge();

    /**
     * With Streaming and Response<ResponseBody> the body is neither buffered nor parsed by Gson,
     * and non-2xx statuses arrive as normal emissions instead of errors, so the caller must check
     * isSuccessful and close the body.
     */
    @POST("v1/motor/invoice")
    @FormUrlEncoded
    @Streaming
    Observable<Response<ResponseBody>> requestInvoice(@Field("payMoney") int payMoney,
                                   @Field("payPrice") String payPrice,
                                   @Field("operatorName") String operatorName,
                                   @Field("plateNumber") String plateNumber,
                                   @Field("plateColor") int plateColor,
                                   @Field("streetName") String streetName,
                                   @Field("id") String id,
                                   @Field("payTypeStr") String payTypeStr,
                                   @Field("bankAccount") String bankAccount,
                                   @Field("date") String date,
                                   @Field("posAccount") String posAccount,
                                   @Field("content") String content,
                                   @Field("streetId") String streetId,
                                   @Field("thirdOrderId") String thirdOrderId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, replacing any path in
     * the base URL; with a base path of /api/ it matches the relative v1 form, but with any other
     * base path it still requests /api/v1/motor/getInvoiceInfo.
     */
    @POST("/api/v1/motor/getInvoiceInfo")
    @FormUrlEncoded
    Observable<ApiResponse<MotorInvoiceResponse>> getInvoiceInfo(@Field("id") String id);

    /**
     * 摩托车添加订单
     */
    @POST("v1/motor/addOrder")
    @FormUrlEncoded
    Observable<ApiResponse<String>> addMotorOrder(@Field("streetId") String streetId,
                                         @Field("plateNumber") String plateNumber,
                                         @Field("plateColor") Integer plateColor,
                                         @Field("chargePrice") int chargePrice,
                                         @Field("fid") String fid,
                                         @Field("payType") int payType);

    /**
     * 订单记录
     */
    @POST("v1/motor/getOrderList")
    @FormUrlEncoded
    Observable<ApiResponse<List<MotorOrderResponse>>> getMotorOrderList(@Field("startTime") String startTime,
                                                               @Field("endTime") String endTime,
                                                               @Field("plateNumber") String plateNumber,
                                                               @Field("plateColor") Integer plateColor,
                                                               @Field("streetId") String streetId,
                                                               @Field("nextId") String nextId,
                                                               @Field("size") int size);

    /**
     * Pages with the keys size and nextId, like getMotorOrderList, and adds a dateType string;
     * null string filters are dropped from the form.
     */
    @POST("v1/motor/getStatsList")
    @FormUrlEncoded
    Observable<ApiResponse<List<FendaVoResponse>>> getFendaVoList(@Field("startTime") String startTime,
                                                               @Field("endTime") String endTime,
                                                               @Field("dateType") String dateType,
                                                               @Field("nextId") String nextId,
                                                               @Field("size") int size);

    /**
     * Annotation order has no effect; this is a plain form post keyed by id.
     */
    @FormUrlEncoded
    @POST("v1/motor/getOrderDetail")
    Observable<ApiResponse<MotorOrderDetailResponse>> getOrderDetail(@Field("id") String id);
}
