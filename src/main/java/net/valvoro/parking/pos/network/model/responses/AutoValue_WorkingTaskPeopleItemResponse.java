package net.valvoro.parking.pos.network.model.responses;

import d.f.b.x.c_2;

/**
 * All four fields are required. A null for any of them throws before the object exists.
 */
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
   * The c_2 keys carry a posuser_ prefix and differ from the accessor names: id goes with
   * posuser_id, and jobNumber with posuser_account.
   */
  @c_2("posuser_id")

  @Override
  public String id() {
    return id;
  }

  @c_2("posuser_name")

  @Override
  public String name() {
    return name;
  }

  @c_2("posuser_account")

  @Override
  public String jobNumber() {
    return jobNumber;
  }

  @c_2("status")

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
      // No null guards are needed, because the constructor admits no null field.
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
