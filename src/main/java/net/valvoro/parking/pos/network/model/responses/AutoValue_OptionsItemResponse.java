/*
 * Holds a selectable option as a required id and name pair, each rejected when null. Two options
 * are equal only when both strings match exactly, and hashCode combines the same two fields.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_OptionsItemResponse extends OptionsItemResponse {
  public final String id;
  public final String name;

  public AutoValue_OptionsItemResponse(
      final String id,
      final String name
  ) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    }
    if (o instanceof OptionsItemResponse) {
      OptionsItemResponse response = (OptionsItemResponse) o;
      // Options with the same id but a different name are not equal, because both fields are
      // compared.
      return !id.equals(response.id()) || !name.equals(response.name()) ? false : result;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The name hash is XORed in after the seeded id hash is multiplied, so the two fields carry
    // different weight.
    return (id.hashCode() ^ 0xf4243) * 1000003 ^ name.hashCode();
  }

  @Override
  @SerializedName("id")
  public String id() {
    return id;
  }

  @Override
  @SerializedName("name")
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "OptionsItemResponse{id=" + id + ", name=" + name + "}";
  }
}
