package net.valvoro.parking.pos.network.model.responses;

import d.f.b.x.SerializedName;
import d.m.a.a.a.a_2;

/**
 * Holds error and profile fields together; any key missing from the JSON leaves its accessor null.
 */
@a_2
public abstract class WechatUserInfoResponse {

    @SerializedName("errcode") public abstract String errCode();
    @SerializedName("errmsg") public abstract String errMsg();

    @SerializedName("openid") public abstract String openId();
    @SerializedName("nickname") public abstract String nickname();
    @SerializedName("unionid") public abstract String unionId();


}
