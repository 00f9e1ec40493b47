/*
 * Declares the read-only shape of one order entry received as JSON, with sixteen accessors each
 * bound to a wire key by @SerializedName; @GenerateTypeAdapter asks auto-value-gson to provide its
 * Gson adapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

@GenerateTypeAdapter
public abstract class OrdersItemResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("orderNumber")
    public abstract String orderNumber();

    /**
     * The numberPlate key is surfaced as encryptedPlateNumber.
     */
    @SerializedName("numberPlate")
    public abstract String encryptedPlateNumber();

    /**
     * Here plateColor is a String, unlike the int used by OrdersInfoResponse and
     * OrdersInfo2Response.
     */
    @SerializedName("plateColor")
    public abstract String plateColor();

    @SerializedName("parkingNumber")
    public abstract String parkingNumber();

    /**
     * realPrice, duration and price are boxed Integers, so they can carry null where a primitive
     * could not.
     */
    @SerializedName("realPrice")
    public abstract Integer realPrice();

    @SerializedName("status")
    public abstract String status();

    /**
     * startTime and endTime are Dates, so how they parse depends on the Date adapter of the Gson
     * instance used.
     */
    @SerializedName("startTime")
    public abstract Date startTime();

    @SerializedName("endTime")
    public abstract Date endTime();

    @SerializedName("duration")
    public abstract Integer duration();

    @SerializedName("price")
    public abstract Integer price();

    @SerializedName("streetId")
    public abstract String streetId();

    @SerializedName("streetType")
    public abstract String streetType();

    @SerializedName("verifyFlag")
    public abstract String verifyFlag();

    @SerializedName("parkingStreet")
    public abstract String parkingStreet();

    @SerializedName("print")
    public abstract String print();

}
