/*
 * Holds one image entry as three final strings whose accessors carry their JSON keys, and gives it
 * value semantics: two entries are equal and hash alike when all three strings match, with null
 * matching only null.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable image entry: its id, the full-size url and the thumbnail urls.
 * Every property may be null: the read adapter leaves a missing or null key as null.
 */
public final class AutoValue_ImageItemResponse extends ImageItemResponse {

  public final String id;
  public final String url;
  public final String urls;

  public AutoValue_ImageItemResponse(
      String id,
      String url,
      String urls) {
    this.id = id;
    this.url = url;
    this.urls = urls;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("url")
  @Override
  public String url() {
    return url;
  }

  @SerializedName("urls")
  @Override
  public String urls() {
    return urls;
  }

  @Override
  public String toString() {
    return "ImageItemResponse{"
        + "id=" + id + ", "
        + "url=" + url + ", "
        + "urls=" + urls
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImageItemResponse) {
      ImageItemResponse that = (ImageItemResponse) o;
      // Reads the other side through its accessors, so an ImageItemResponse of another concrete
      // class with the same three values also counts as equal.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
          && ((this.urls == null) ? (that.urls() == null) : this.urls.equals(that.urls()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in turn: multiply by 1000003, then XOR in its hash, with null counting as
    // 0; for id "a" (hash 97) the first step gives 1000003 ^ 97 = 999970.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (url == null) ? 0 : this.url.hashCode();
    h$ *= 1000003;
    h$ ^= (urls == null) ? 0 : this.urls.hashCode();
    return h$;
  }
}
