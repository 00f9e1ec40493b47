/*
 * Immutable record of one image: an id, two address strings and a creation time. The accessors
 * originUrl and thumbnailUrl are bound to the JSON keys "url" and "urls".
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@AutoValue
@GenerateTypeAdapter
public abstract class OrderImagesItemResponse {

  /**
   * 图片ID
   */
  @SerializedName("id")
  public abstract String id();

  /**
   * 原图地址
   */
  @SerializedName("url")
  public abstract String originUrl();

  /**
   * 缩略图地址
   */
  @SerializedName("urls")
  public abstract String thumbnailUrl();

  /**
   * 时间
   */
  @SerializedName("createTime")
  public abstract String createTime();
}
