package net.valvoro.parking.pos.network.model.responses;

import d.f.b.x.SerializedName;
import d.m.a.a.a.a_2;

/**
 * Error and success fields share one type; any key the JSON omits leaves its accessor null.
 */
@a_2
public abstract class WechatAuthenticatedAccessTokenResponse {

    @SerializedName("errcode") public abstract String errCode();

    @SerializedName("errmsg") public abstract String errMsg();
    @SerializedName("access_token") public abstract String accessToken();
    @SerializedName("expires_in") public abstract Integer expiresIn();
    @SerializedName("openid") public abstract String openId();

}
