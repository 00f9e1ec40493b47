package net.valvoro.parking.pos.network.model.responses;

import d.f.b.x.SerializedName;
import d.m.a.a.a.a_2;

import java.util.Date;

@a_2
public abstract class WorkingTaskDetailsPrepaidResponse {
    /**
     * The JSON key numberPlate is exposed as encryptedNumber(); its text passes through unchanged.
     */
    @SerializedName("numberPlate") public abstract String encryptedNumber();
    @SerializedName("plateColor") public abstract String plateColor();
    @SerializedName("time") public abstract Date time();
}
