/*
 * Retrofit service for operator login by account and password or by WeChat union id, plus
 * online-status and device-limit checks; every method posts form fields and returns an Observable
 * of ApiResponse.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * The payload is a string-to-string map whose keys come from the server.
     */
    @POST("v1/auth/online")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, String>>> loadOnlineStatus(@Field("operatorId") String operatorId);


    /**
     * The operator and device serial number go in one request, and the answer is a single Boolean
     * payload.
     */
    @POST("v1/auth/validLimit")
    @FormUrlEncoded
    Observable<ApiResponse<Boolean>> checkLimit(@Field("operatorId") String operatorId,
                                       @Field("sn") String sn);

    @POST("v1/auth/login")
    @FormUrlEncoded
    Observable<ApiResponse<LoginResponse>> login(@Field("account") String account,
                                        @Field("password") String password,
                                        @Field("operatorId") String operatorId,
                                        @Field("deviceId") String deviceId);

    /**
     * 微信登录
     */
    @POST("v1/auth/wechat")
    @FormUrlEncoded
    Observable<ApiResponse<LoginResponse>> loginWechat(@Field("operatorId") String operatorId,
                                              @Field("unionId") String unionId);
}
