/*
 * Immutable record with an id, a method string and two Integer properties; the accessors
 * prepaidDuration and amount are bound to the JSON keys "hour" and "money".
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@AutoValue
@GenerateTypeAdapter
public abstract class OrderPayLogResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("method")
    public abstract String method();

    @SerializedName("hour")
    public abstract Integer prepaidDuration();

    @SerializedName("money")
    public abstract Integer amount();
}
