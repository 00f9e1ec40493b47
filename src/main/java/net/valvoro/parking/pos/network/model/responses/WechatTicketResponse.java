package net.valvoro.parking.pos.network.model.responses;

import d.f.b.x.SerializedName;
import d.m.a.a.a.a_2;

/**
 * Error fields and the ticket share one type; a field missing from the JSON reads as null.
 */
@a_2
public abstract class WechatTicketResponse {
    @SerializedName("errcode") public abstract String errCode();
    @SerializedName("errmsg") public abstract String errMsg();
    @SerializedName("ticket") public abstract String ticket();
    @SerializedName("expires_in") public abstract Integer expiresIn();

}
