package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;

/**
 * Start and end times stay as the raw JSON strings; nothing here parses or compares them.
 */
@AutoValue
public abstract class OnDutyResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("startTime")
    public abstract String startTime();

    @SerializedName("endTime")
    public abstract String endTime();
}
