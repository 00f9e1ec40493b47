package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import d.m.a.a.a.a_2;

/**
 * JSON keys below must match those used by UploadResponse_GsonTypeAdapter.
 */
@a_2
public abstract class UploadResponse {

  @SerializedName("fileId")
  public abstract String fileId();

  @SerializedName("fileUrl")
  public abstract String fileUrl();

  @SerializedName("thumbnailUrl")
  public abstract String thumbnailUrl();

}
