/*
 * Abstract value type for one entry of a pay list, whose accessors map through @SerializedName to
 * JSON keys spelled like their names. Four members are strings; plateColor, price and money are
 * ints and plateBind is a boolean, so those four can never be null.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ParkingPayListItemResponse {
    @SerializedName("id")
    public abstract String id();

    @SerializedName("numberPlate")
    public abstract String numberPlate();

    @SerializedName("streetId")
    public abstract String streetId();

    @SerializedName("parkplaceCode")
    public abstract String parkplaceCode();

    @SerializedName("plateColor")
    public abstract int plateColor();

    @SerializedName("price")
    public abstract int price();

    @SerializedName("money")
    public abstract int money();

    @SerializedName("plateBind")
    public abstract boolean plateBind();

}
