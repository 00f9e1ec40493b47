/*
 * Holds one person in a working task list as an immutable value with four required strings: id,
 * name, jobNumber and status. The constructor throws NullPointerException naming the first null
 * argument it finds. Because every field is non-null, equals and hashCode call each field's own
 * method directly, with no null branches.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_WorkingTaskPeopleItemResponse extends WorkingTaskPeopleItemResponse {

  public final String id;
  public final String name;
  public final String jobNumber;
  public final String status;

  public AutoValue_WorkingTaskPeopleItemResponse(
      String id,
      String name,
      String jobNumber,
      String status) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (jobNumber == null) {
      throw new NullPointerException("Null jobNumber");
    }
    this.jobNumber = jobNumber;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  /**
   * The SerializedName keys carry a posuser_ prefix and differ from the accessor names: id goes with
   * posuser_id, and jobNumber with posuser_account.
   */
  @SerializedName("posuser_id")

  @Override
  public String id() {
    return id;
  }

  @SerializedName("posuser_name")

  @Override
  public String name() {
    // The key here is posuser_name, which matches the prefixed form of id and jobNumber noted
    // above.
    return name;
  }

  @SerializedName("posuser_account")

  @Override
  public String jobNumber() {
    return jobNumber;
  }

  @SerializedName("status")

  @Override
  public String status() {
    return status;
  }

  @Override
  public String toString() {
    return "WorkingTaskPeopleItemResponse{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "jobNumber=" + jobNumber + ", "
        + "status=" + status
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkingTaskPeopleItemResponse) {
      WorkingTaskPeopleItemResponse that = (WorkingTaskPeopleItemResponse) o;
      // Any WorkingTaskPeopleItemResponse is accepted and read through its accessors, so equality
      // depends only on the four values and not on the concrete class.
      return (this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && (this.jobNumber.equals(that.jobNumber()))
          && (this.status.equals(that.status()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each XOR makes the field order count, so the same id and name
    // strings swapped between the two fields give a different hash.
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.jobNumber.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    return h;
  }

}
