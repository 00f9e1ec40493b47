/*
 * Immutable value for one working task parsed from JSON, with each accessor bound to a JSON key by
 * @SerializedName. AutoValue supplies the implementation and GenerateTypeAdapter the Gson adapter.
 * Every property is nullable, so a missing key simply gives null.
 */
package net.valvoro.parking.pos.network.model.responses;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

@AutoValue
@GenerateTypeAdapter
public abstract class WorkingTasksItemResponse {

  @SerializedName("title")
  public abstract @Nullable String title();

  @SerializedName("id")
  public abstract @Nullable String id();

  @SerializedName("parkingStreet")
  public abstract @Nullable String parkingStreet();

  @SerializedName("parkingNumber")
  public abstract @Nullable String parkingNumber();

  @SerializedName("type")
  public abstract @Nullable String type();

  /**
   * Parsed by whichever Date adapter the Gson instance provides, so the accepted text format
   * follows that configuration.
   */
  @SerializedName("time")
  public abstract @Nullable Date time();

  @SerializedName("status")
  public abstract @Nullable String status();

  @SerializedName("imageFromDevice")
  public abstract @Nullable String imageFromDevice();

  @SerializedName("abnormalType")
  public abstract @Nullable String abnormalType();
}
