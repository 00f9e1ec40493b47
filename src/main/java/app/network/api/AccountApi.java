/*
 * Retrofit service for user binding, phone codes, POS payment logs and coupon lists. Each method
 * is a POST whose relative path resolves against the base URL of the Retrofit that creates it;
 * methods marked FormUrlEncoded send their arguments as form fields, and results come back as
 * Observables of ApiResponse or ApiResponseWithoutPayload.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.CouponResponse;
import net.valvoro.parking.pos.network.model.responses.PosPayResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * Has no parameters and is not form-encoded, so Retrofit sends the POST with an empty body.
     */
    @POST("v1/userBind/unbindUser")
    Observable<ApiResponseWithoutPayload> unbindUser();

    /**
     * Cursor paging: Retrofit leaves out a Field whose value is null, so passing null for nextId
     * omits that key, while pageSize, a primitive, is always sent.
     */
    @POST("v1/userBind/listPosPayLog")
    @FormUrlEncoded
    Observable<ApiResponse<List<PosPayResponse>>> loadPosPayLogs(@Field("pageSize") int pageSize,
                                                        @Field("nextId") String nextId);

    /**
     * Each String field that is null is dropped from the form, so only the filters actually given
     * reach the server.
     */
    @POST("v1/userBind/listCouponDetail")
    @FormUrlEncoded
    Observable<ApiResponse<List<CouponResponse>>> loadCoupons(@Field("id") String id,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("nextId") String nextId,
                                                     @Field("nextIdOrPrevId") String nextIdOrPrevId,
                                                     @Field("type") String type);

    /**
     * Both values are strings, so either one left null is simply missing from the form.
     */
    @POST("v1/userBind/getPhoneCode")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> requestPhoneCode(@Field("phone") String phone,
                                                  @Field("type") String type);

    @POST("v1/coupon/clientListDetail")
    @FormUrlEncoded
    Observable<ApiResponse<List<CouponResponse>>> loadClientCoupons(@Field("clientUserId") String clientUserId,
                                                           @Field("type") String type,
                                                           @Field("model") String model,
                                                           @Field("plateNumber") String plateNumber,
                                                           @Field("streetId") String streetId);

    @POST("v1/userBind/getUserExtendByUserId")
    Observable<ApiResponse<AccountInfoResponse>> loadUserExtend();

    /**
     * Sends the phone and phoneCode together as two form fields in one request.
     */
    @POST("v1/userBind/bindUser")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> bindUser(@Field("phone") String phone,
                                          @Field("phoneCode") String phoneCode);
}
