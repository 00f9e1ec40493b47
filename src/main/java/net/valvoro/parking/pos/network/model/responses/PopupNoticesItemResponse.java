package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PopupNoticesItemResponse {


    @SerializedName("id")
    public abstract String id();

    @SerializedName("title")
    public abstract String title();

}
