/*
 * Declares a read-only value of three String properties and an int plateColor, each tied by
 * @SerializedName to the JSON key of the same name. A missing plateColor reads as 0.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ParkingSpacesItemPrepaymentResponse {
    @SerializedName("prePaymentId")
    public abstract String prePaymentId();

    @SerializedName("parkplaceCode")
    public abstract String parkplaceCode();

    @SerializedName("numberPlate")
    public abstract String numberPlate();

    @SerializedName("plateColor")
    public abstract int plateColor();
}
