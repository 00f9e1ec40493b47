/*
 * Immutable value holding an id plus start and end times, all as raw strings whose accessor names
 * match their JSON keys.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@AutoValue
@GenerateTypeAdapter
public abstract class OnDutyResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("startTime")
    public abstract String startTime();

    @SerializedName("endTime")
    public abstract String endTime();
}
