/*
 * Declares the read-only shape of an order info record with seven JSON-bound accessors, converted
 * by OrdersInfoResponse_GsonTypeAdapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class OrdersInfoResponse {
    @SerializedName("id")
    public abstract String id();

    /**
     * Read from the wire key numberPlate.
     */
    @SerializedName("numberPlate")
    public abstract String plateNumber();

    @SerializedName("parkplaceCode")
    public abstract String parkplaceCode();

    /**
     * Primitive int, so a missing or null plateColor is passed as 0.
     */
    @SerializedName("plateColor")
    public abstract int plateColor();

    @SerializedName("print")
    public abstract String print();

    @SerializedName("startTime")
    public abstract String startTime();

    @SerializedName("streetId")
    public abstract String streetId();
}
