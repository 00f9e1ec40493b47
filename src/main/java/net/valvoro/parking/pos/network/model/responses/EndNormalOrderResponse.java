/*
 * Abstract value type for an order-end result whose JSON adapter is generated. The
 * "shouldPayMoney" key feeds unpaidAmount(); as an Integer, an absent value stays null instead of
 * 0.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class EndNormalOrderResponse {

    @SerializedName("ticket")
    public abstract String ticket();

    @SerializedName("shouldPayMoney")
    public abstract Integer unpaidAmount();
}
