package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;

/**
 * Every field, isRead included, is kept as the raw JSON string; nothing here parses it into a
 * boolean or a date.
 */
@AutoValue
public abstract class NotificationsItemResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("content")
    public abstract String content();

    @SerializedName("time")
    public abstract String time();

    @SerializedName("isRead")
    public abstract String isRead();

    @SerializedName("title")
    public abstract String title();
}
