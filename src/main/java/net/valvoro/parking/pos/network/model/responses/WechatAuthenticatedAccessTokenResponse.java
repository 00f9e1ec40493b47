/*
 * Holds the five values of a JSON reply keyed errcode, errmsg, access_token, expires_in and
 * openid, each mapped by @SerializedName; @GenerateTypeAdapter links the class to a Gson
 * TypeAdapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class WechatAuthenticatedAccessTokenResponse {

    @SerializedName("errcode") public abstract String errCode();

    @SerializedName("errmsg") public abstract String errMsg();
    @SerializedName("access_token") public abstract String accessToken();
    @SerializedName("expires_in") public abstract Integer expiresIn();
    @SerializedName("openid") public abstract String openId();

}
