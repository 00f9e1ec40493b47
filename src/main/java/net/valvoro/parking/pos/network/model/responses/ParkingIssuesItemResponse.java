/*
 * Abstract value type with six string accessors, each bound by @SerializedName to a JSON key with
 * the same spelling. ParkingIssuesItemResponse_GsonTypeAdapter reads and writes exactly these
 * keys.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ParkingIssuesItemResponse {
    @SerializedName("id")
    public abstract String id();

    @SerializedName("status")
    public abstract String status();

    @SerializedName("createTime")
    public abstract String createTime();

    @SerializedName("typeName")
    public abstract String typeName();

    @SerializedName("streetName")
    public abstract String streetName();

    @SerializedName("parkCode")
    public abstract String parkCode();
}
