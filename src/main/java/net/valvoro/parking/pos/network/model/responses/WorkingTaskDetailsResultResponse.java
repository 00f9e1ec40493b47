/*
 * Immutable value for how a work order was handled, implemented by AutoValue and bound by gson to
 * four string keys. The @Nullable marks tell AutoValue which properties may be left null.
 */
package net.valvoro.parking.pos.network.model.responses;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

/**
 * How a work order was handled. description and image may be null.
 */
@AutoValue
@GenerateTypeAdapter
public abstract class WorkingTaskDetailsResultResponse {

  /**
   * Kept as plain text, not parsed into a date.
   */
  @SerializedName("time")
  public abstract String time();

  @SerializedName("how")
  public abstract String how();

  @SerializedName("description")
  public abstract @Nullable String description();

  @SerializedName("image")
  public abstract @Nullable String image();
}
