/*
 * An immutable value with a string id and title, bound to the JSON keys "id" and "title" by its
 * Gson type adapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@AutoValue
@GenerateTypeAdapter
public abstract class PopupNoticesItemResponse {


    @SerializedName("id")
    public abstract String id();

    @SerializedName("title")
    public abstract String title();

}
