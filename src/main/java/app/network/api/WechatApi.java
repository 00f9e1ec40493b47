/*
 * Declares Retrofit GET calls to the public WeChat API, mapping each argument to a query parameter
 * and emitting the parsed reply through an RxJava Observable. Both token calls take the app id and
 * secret. The ticket and user-info calls need an access token, so a token call must complete
 * first.
 */
package app.network.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import net.valvoro.parking.pos.network.model.responses.WechatAccessTokenResponse;
import net.valvoro.parking.pos.network.model.responses.WechatAuthenticatedAccessTokenResponse;
import net.valvoro.parking.pos.network.model.responses.WechatTicketResponse;
import net.valvoro.parking.pos.network.model.responses.WechatUserInfoResponse;

public interface WechatApi {
    /**
     * Exchanges the code from a WeChat authorization redirect for a user-bound token. The caller
     * supplies the grant type; it is not fixed here.
     */
    @GET("sns/oauth2/access_token")
    Observable<WechatAuthenticatedAccessTokenResponse> getAuthenticatedAccessToken(
            @Query("appid") String appId,
            @Query("secret") String appSecret,
            @Query("code") String code,
            @Query("grant_type") String grantType);

    @GET("cgi-bin/token")
    Observable<WechatAccessTokenResponse> getAccessToken(
            @Query("grant_type") String grantType,
            @Query("appid") String appId,
            @Query("secret") String appSecret);

    @GET("cgi-bin/ticket/getticket")
    Observable<WechatTicketResponse> getTicket(
            @Query("access_token") String accessToken,
            @Query("type") String type);

    @GET("sns/userinfo")
    Observable<WechatUserInfoResponse> getUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openId);
}
