/*
 * Holds one image entry of an order as an immutable value. It carries an id, a full-size URL, a
 * thumbnail URL and an optional creation time, all as strings. The constructor rejects a null id,
 * originUrl or thumbnailUrl, so equals and hashCode call methods on those three directly and only
 * createTime needs a null guard. The @SerializedName annotations pair each accessor with a JSON
 * key; thumbnailUrl is paired with "urls", not "thumbnailUrl".
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_OrderImagesItemResponse extends OrderImagesItemResponse {

  public final String id;

  public final String originUrl;

  public final String thumbnailUrl;

  public final String createTime;

  public AutoValue_OrderImagesItemResponse(
      String id,
      String originUrl,
      String thumbnailUrl,
      String createTime) {
    // Checks run in declaration order, so if id and originUrl are both null the message names id;
    // createTime is stored unchecked and may be null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (originUrl == null) {
      throw new NullPointerException("Null originUrl");
    }
    this.originUrl = originUrl;
    if (thumbnailUrl == null) {
      throw new NullPointerException("Null thumbnailUrl");
    }
    this.thumbnailUrl = thumbnailUrl;
    this.createTime = createTime;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("url")
  @Override
  public String originUrl() {
    return originUrl;
  }

  @SerializedName("urls")
  @Override
  public String thumbnailUrl() {
    return thumbnailUrl;
  }

  @SerializedName("createTime")
  @Override
  public String createTime() {
    return createTime;
  }

  @Override
  public String toString() {
    return "OrderImagesItemResponse{"
        + "id=" + id + ", "
        + "originUrl=" + originUrl + ", "
        + "thumbnailUrl=" + thumbnailUrl + ", "
        + "createTime=" + createTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any OrderImagesItemResponse with equal
    // values counts as equal, not only an instance of this class.
    if (o instanceof OrderImagesItemResponse) {
      OrderImagesItemResponse that = (OrderImagesItemResponse) o;
      return (this.id.equals(that.id()))
           && (this.originUrl.equals(that.originUrl()))
           && (this.thumbnailUrl.equals(that.thumbnailUrl()))
           && ((this.createTime == null) ? (that.createTime() == null) : this.createTime.equals(that.createTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and then XORs in one field; for id "a" (hash 97) the value
    // goes from 1 to 1000003 to 999970.
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= originUrl.hashCode();
    h *= 1000003;
    h ^= thumbnailUrl.hashCode();
    h *= 1000003;
    h ^= (createTime == null) ? 0 : createTime.hashCode();
    return h;
  }

}
