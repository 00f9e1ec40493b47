/*
 * Holds three values keyed numberPlate, plateColor and time. numberPlate is exposed as
 * encryptedNumber, and time is a Date whose JSON form depends on the Gson instance used.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

@GenerateTypeAdapter
public abstract class WorkingTaskDetailsPrepaidResponse {
    @SerializedName("numberPlate") public abstract String encryptedNumber();
    @SerializedName("plateColor") public abstract String plateColor();
    @SerializedName("time") public abstract Date time();
}
