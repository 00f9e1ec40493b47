/*
 * Describes a push notification as an abstract value type whose accessors map to JSON keys.
 * @GenerateTypeAdapter marks it for a generated Gson adapter, and reading through that adapter
 * produces PushMessageData objects.
 */
package net.valvoro.parking.pos.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
@Keep
public abstract class PushMessage {

    @SerializedName("title")
    public abstract String title();

    @SerializedName("content")
    public abstract String content();

    @SerializedName("type")
    public abstract String type();

    /**
     * @return typeJumpId
     */
    @SerializedName("typeJumpId")
    public abstract String deepLink();

    /**
     * @return alert
     */
    @SerializedName("alert")
    public abstract Boolean needAlert();

    /**
     * Mutable and outside the JSON mapping: the adapter neither writes nor reads it.
     */
    public Integer state;
}
