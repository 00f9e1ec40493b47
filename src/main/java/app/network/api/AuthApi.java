package app.network.api;

import e.a.o;

import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.LoginResponse;

/**
 * Built by ApiClient.createAuthApi, so these calls go through the signing and retry interceptors.
 */
public interface AuthApi {

    @k.x.m("v1/auth/online")
    @k.x.d_2
    o<ApiResponse<Map<String, String>>> loadOnlineStatus(@k.x.b_2("operatorId") String operatorId);


    @k.x.m("v1/auth/validLimit")
    @k.x.d_2
    o<ApiResponse<Boolean>> checkLimit(@k.x.b_2("operatorId") String operatorId,
                                       @k.x.b_2("sn") String sn);

    /**
     * account and password are passed as plain Strings alongside operatorId and deviceId.
     */
    @k.x.m("v1/auth/login")
    @k.x.d_2
    o<ApiResponse<LoginResponse>> login(@k.x.b_2("account") String account,
                                        @k.x.b_2("password") String password,
                                        @k.x.b_2("operatorId") String operatorId,
                                        @k.x.b_2("deviceId") String deviceId);

    /**
     * 微信登录
     */
    @k.x.m("v1/auth/wechat")
    @k.x.d_2
    o<ApiResponse<LoginResponse>> loginWechat(@k.x.b_2("operatorId") String operatorId,
                                              @k.x.b_2("unionId") String unionId);
}
