/*
 * Holds five string values of a JSON reply keyed errcode, errmsg, openid, nickname and unionid;
 * @GenerateTypeAdapter links it to a Gson TypeAdapter that maps these keys.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class WechatUserInfoResponse {

    @SerializedName("errcode") public abstract String errCode();
    @SerializedName("errmsg") public abstract String errMsg();

    @SerializedName("openid") public abstract String openId();
    @SerializedName("nickname") public abstract String nickname();
    @SerializedName("unionid") public abstract String unionId();


}
