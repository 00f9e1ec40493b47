/*
 * Gson reads this value type through the generated type adapter, which maps the posuser_id,
 * posuser_name, posuser_account and status keys to the four accessors; AutoValue supplies the
 * implementation.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

/**
 * One attendant a work order can be handed to.
 */
@AutoValue
@GenerateTypeAdapter
public abstract class WorkingTaskPeopleItemResponse {

  @SerializedName("posuser_id")
  public abstract String id();

  @SerializedName("posuser_name")
  public abstract String name();

  @SerializedName("posuser_account")
  public abstract String jobNumber();

  @SerializedName("status")
  public abstract String status();
}
