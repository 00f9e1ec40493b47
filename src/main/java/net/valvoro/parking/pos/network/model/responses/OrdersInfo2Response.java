/*
 * Declares the read-only shape of an order info record received as JSON, binding each accessor to
 * its wire key; @GenerateTypeAdapter asks auto-value-gson for the matching Gson adapter,
 * OrdersInfo2Response_GsonTypeAdapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class OrdersInfo2Response {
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
     * Primitive, so an absent or null plateColor in the JSON is passed as 0.
     */
    @SerializedName("plateColor")
    public abstract int plateColor();

    @SerializedName("streetId")
    public abstract String streetId();

    @SerializedName("startTime")
    public abstract String startTime();

    /**
     * The Boolean and Integer properties are boxed, unlike plateColor, so the adapter passes null
     * for them when their keys are absent or null.
     */
    @SerializedName("plateBind")
    public abstract Boolean plateBind();

    @SerializedName("hasMore45Money")
    public abstract Boolean hasMore45Money();

    @SerializedName("frequentlyParing")
    public abstract Boolean frequentlyParing();

    @SerializedName("credit")
    public abstract Integer credit();

    @SerializedName("print")
    public abstract String print();
}
