/*
 * Immutable access-token reply whose four accessors map through @SerializedName to the JSON keys
 * errcode, errmsg, access_token and expires_in, which its type adapter reads and writes.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class WechatAccessTokenResponse {

    @SerializedName("errcode")
    public abstract String errCode();

    @SerializedName("errmsg")
    public abstract String errMsg();

    @SerializedName("access_token")
    public abstract String accessToken();

    @SerializedName("expires_in")
    public abstract Integer expiresIn();


}
