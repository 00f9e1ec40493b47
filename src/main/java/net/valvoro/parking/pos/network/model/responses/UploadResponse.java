/*
 * Holds an upload result as three strings (file id, file URL and thumbnail URL), which
 * UploadResponse_GsonTypeAdapter reads from and writes to JSON.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class UploadResponse {

  @SerializedName("fileId")
  public abstract String fileId();

  @SerializedName("fileUrl")
  public abstract String fileUrl();

  @SerializedName("thumbnailUrl")
  public abstract String thumbnailUrl();

}
