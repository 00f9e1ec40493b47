/*
 * Immutable value for one notification entry, with all five properties held as strings under JSON
 * keys of the same names.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@AutoValue
@GenerateTypeAdapter
public abstract class NotificationsItemResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("content")
    public abstract String content();

    @SerializedName("time")
    public abstract String time();

    /**
     * isRead is a String, not a Boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    @SerializedName("isRead")
    public abstract String isRead();

    @SerializedName("title")
    public abstract String title();
}
