/*
 * Immutable AutoValue shape of a multi-order detail result: a total amount, a total duration and
 * the list of item records, each read from the JSON key named in its @SerializedName.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

@AutoValue
@GenerateTypeAdapter
abstract public class MultipleOrdersDetailsResponse {
    @SerializedName("totalAmount") public abstract Integer totalAmount();
    @SerializedName("totalDuration") public abstract Integer totalDuration();
    @SerializedName("items") public abstract List<MultipleOrdersDetailsItemResponse> items();
}
