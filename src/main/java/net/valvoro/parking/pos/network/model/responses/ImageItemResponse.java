/*
 * Declares a response shape of three Strings, id, url and urls, keyed by @SerializedName and
 * handled by ImageItemResponse_GsonTypeAdapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class ImageItemResponse{

  @SerializedName("id")
  public abstract String id();
  @SerializedName("url")
  public abstract String url();
  @SerializedName("urls")
  public abstract String urls();

}
