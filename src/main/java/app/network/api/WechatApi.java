package app.network.api;

import e.a.o;

import app.annotation.e_2;
import app.annotation.r;

import net.valvoro.parking.pos.network.model.responses.WechatAccessTokenResponse;
import net.valvoro.parking.pos.network.model.responses.WechatAuthenticatedAccessTokenResponse;
import net.valvoro.parking.pos.network.model.responses.WechatTicketResponse;
import net.valvoro.parking.pos.network.model.responses.WechatUserInfoResponse;

/**
 * Calls WeChat's public API directly; results are the WeChat response types, not ApiResponse.
 */
public interface WechatApi {
    @e_2("sns/oauth2/access_token")
    o<WechatAuthenticatedAccessTokenResponse> getAuthenticatedAccessToken(
            @r("appid") String appId,
            @r("secret") String appSecret,
            @r("code") String code,
            @r("grant_type") String grantType);

    /**
     * grantType comes first here but last in getAuthenticatedAccessToken; all are Strings, so a
     * swap still compiles.
     */
    @e_2("cgi-bin/token")
    o<WechatAccessTokenResponse> getAccessToken(
            @r("grant_type") String grantType,
            @r("appid") String appId,
            @r("secret") String appSecret);

    @e_2("cgi-bin/ticket/getticket")
    o<WechatTicketResponse> getTicket(
            @r("access_token") String accessToken,
            @r("type") String type);

    @e_2("sns/userinfo")
    o<WechatUserInfoResponse> getUserInfo(
            @r("access_token") String accessToken,
            @r("openid") String openId);
}
