/*
 * Describes a response that carries only a code, a message read from the "msg" key and a payId,
 * with no data payload.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ApiResponseWithoutPayload {
    @SerializedName("code")
    public abstract String code();

    @SerializedName("msg")
    public abstract String message();

    @SerializedName("payId")
    public abstract String payId();
}
