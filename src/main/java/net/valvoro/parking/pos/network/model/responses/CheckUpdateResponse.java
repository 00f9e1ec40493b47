/*
 * Read-only update-check reply; SerializedName fixes each JSON key and the annotation supplies its
 * type adapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class CheckUpdateResponse {
    /**
     * A boxed Integer, so an absent version stays null instead of 0.
     */
    @SerializedName("newVersion")
    public abstract Integer newVersion();

    @SerializedName("downloadUrl")
    public abstract String downloadUrl();

    @SerializedName("updateType")
    public abstract String updateType();

    @SerializedName("decription")
    public abstract String decription();
}
