/*
 * Holds four values of a JSON reply keyed errcode, errmsg, ticket and expires_in;
 * @GenerateTypeAdapter links it to a Gson TypeAdapter that maps these keys.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class WechatTicketResponse {
    @SerializedName("errcode") public abstract String errCode();
    @SerializedName("errmsg") public abstract String errMsg();
    @SerializedName("ticket") public abstract String ticket();
    @SerializedName("expires_in") public abstract Integer expiresIn();

}
