package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import d.m.a.a.a.a_2;

/**
 * Same envelope without data; it carries only code, msg and payId.
 */
@a_2
public abstract class ApiResponseWithoutPayload {
    @SerializedName("code")
    public abstract String code();

    @SerializedName("msg")
    public abstract String message();

    @SerializedName("payId")
    public abstract String payId();
}
