/*
 * Immutable shape of one item in a multi-order detail result, declared as abstract accessors. Each
 * @SerializedName gives the JSON key, and the separate generated Gson adapter fills these
 * accessors from JSON.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

@GenerateTypeAdapter
abstract public class MultipleOrdersDetailsItemResponse {
    @SerializedName("id") public abstract String id();
    @SerializedName("orderNumber") public abstract String orderNumber();
    @SerializedName("streetName") public abstract String streetName();
    @SerializedName("parkingNumber") public abstract String parkingNumber();
    @SerializedName("startTime") public abstract Date startTime();
    @SerializedName("endTime") public abstract Date endTime();
    /**
     * Boxed Integer values, so a key that is absent or null in the JSON leaves the accessor
     * returning null rather than 0.
     */
    @SerializedName("duration") public abstract Integer duration();
    @SerializedName("totalAmount") public abstract Integer totalAmount();
    @SerializedName("unpaidAmount") public abstract Integer unpaidAmount();
    @SerializedName("prepaidAmount") public abstract Integer prepaidAmount();
    @SerializedName("plateColor") public abstract String plateColor();
}
