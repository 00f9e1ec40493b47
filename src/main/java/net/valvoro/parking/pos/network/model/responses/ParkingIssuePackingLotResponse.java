/*
 * Abstract value type for a parking lot with a string id and name and primitive double
 * coordinates, so longitude and latitude can never be null. Each JSON key is spelled like its
 * accessor.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ParkingIssuePackingLotResponse {
    @SerializedName("id")
    public abstract String id();

    @SerializedName("name")
    public abstract String name();

    @SerializedName("longitude")
    public abstract double longitude();

    @SerializedName("latitude")
    public abstract double latitude();
}
