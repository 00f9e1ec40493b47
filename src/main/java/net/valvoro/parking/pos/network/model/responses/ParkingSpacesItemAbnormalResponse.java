/*
 * Declares a read-only value of five String properties, each bound by @SerializedName to the JSON
 * key of the same name. ParkingSpacesItemAbnormalResponse_GsonTypeAdapter maps them to and from
 * JSON.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ParkingSpacesItemAbnormalResponse {
    @SerializedName("id")
    public abstract String id();

    @SerializedName("parkplaceCode")
    public abstract String parkplaceCode();

    @SerializedName("streetName")
    public abstract String streetName();

    @SerializedName("abnormalTypeName")
    public abstract String abnormalTypeName();

    @SerializedName("createTime")
    public abstract String createTime();
}
