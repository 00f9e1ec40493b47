/*
 * Holds the outcome of a working task as an immutable value. Its time and how strings are required
 * and rejected with NullPointerException when null, while description and image may be null. The
 * methods equals and hashCode both treat the two optional strings as null-safe and compare all
 * four fields in declaration order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_WorkingTaskDetailsResultResponse extends WorkingTaskDetailsResultResponse {

  public final String time;
  public final String how;
  public final String description;
  public final String image;

  public AutoValue_WorkingTaskDetailsResultResponse(
      String time,
      String how,
      String description,
      String image) {
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    if (how == null) {
      throw new NullPointerException("Null how");
    }
    this.how = how;
    // description and image are optional and stored without checks; the constructor throws
    // NullPointerException only for time and how.
    this.description = description;
    this.image = image;
  }

  @SerializedName("time")

  @Override
  public String time() {
    return time;
  }

  @SerializedName("how")

  @Override
  public String how() {
    return how;
  }

  @SerializedName("description")

  @Override
  public String description() {
    return description;
  }

  @SerializedName("image")

  @Override
  public String image() {
    return image;
  }

  @Override
  public String toString() {
    return "WorkingTaskDetailsResultResponse{"
        + "time=" + time + ", "
        + "how=" + how + ", "
        + "description=" + description + ", "
        + "image=" + image
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkingTaskDetailsResultResponse) {
      WorkingTaskDetailsResultResponse that = (WorkingTaskDetailsResultResponse) o;
      return (this.time.equals(that.time()))
          && (this.how.equals(that.how()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
          && ((this.image == null) ? (that.image() == null) : this.image.equals(that.image()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // For example, with time "A" (hash 65), 1 times 1000003 XOR 65 gives 999938, which is then
    // multiplied again before how is mixed in.
    h *= 1000003;
    h ^= this.time.hashCode();
    h *= 1000003;
    h ^= this.how.hashCode();
    h *= 1000003;
    // A null description adds 0 here, but the surrounding multiplies keep its position, so it is
    // not the same as a null image.
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= (image == null) ? 0 : this.image.hashCode();
    return h;
  }

}
