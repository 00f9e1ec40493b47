/*
 * Immutable id and name pair, with both properties stored as strings under JSON keys of the same
 * names.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@AutoValue
@GenerateTypeAdapter
public abstract class OptionsItemResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("name")
    public abstract String name();
}
