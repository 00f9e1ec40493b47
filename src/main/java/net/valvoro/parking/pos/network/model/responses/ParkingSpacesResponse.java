/*
 * Bundles one response as two lists: spaces, read from the JSON key parkingPlaceList, and orders,
 * read from orderList. Their element types are the item classes in this package.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

@AutoValue
@GenerateTypeAdapter
public abstract class ParkingSpacesResponse {
    @SerializedName("parkingPlaceList")
    public abstract List<ParkingSpacesItemResponse> spaces();

    @SerializedName("orderList")
    public abstract List<ParkingSpacesItemOrderResponse> orders();
}
