/*
 * Immutable value for one row of the payment record list, implemented by AutoValue and filled by
 * gson through the generated adapter. The JSON keys in the annotations differ from the accessor
 * names for five of the six properties.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

/**
 * One row of the payment record list. The plate number arrives encrypted.
 */
@AutoValue
@GenerateTypeAdapter
public abstract class PaymentRecordsItemResponse {

    @SerializedName("payId")
    public abstract String id();

    @SerializedName("numberPlate")
    public abstract String encryptedNumberPlate();

    /**
     * Total price of the row, taken from orderPrice.
     */
    @SerializedName("orderPrice")
    public abstract Integer paidAmount();

    /**
     * Number of orders in the row, taken from count.
     */
    @SerializedName("count")
    public abstract Integer ordersAmount();

    /**
     * Converted by the Date adapter that the Gson instance provides.
     */
    @SerializedName("payTime")
    public abstract Date time();

    @SerializedName("plateColor")
    public abstract String plateColor();
}
