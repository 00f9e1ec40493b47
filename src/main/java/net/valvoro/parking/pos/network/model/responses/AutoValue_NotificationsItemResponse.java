/*
 * Holds one notification as five required strings, each checked for null in the constructor.
 * equals compares all five through the parent type's accessors, and hashCode folds their hashes in
 * the same order, so equal notifications hash alike. No field is parsed, so time and isRead are
 * kept and compared only as text.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_NotificationsItemResponse extends NotificationsItemResponse {
  public final String id;
  public final String content;
  public final String time;
  public final String isRead;
  public final String title;

  public AutoValue_NotificationsItemResponse(
      final String id,
      final String content,
      final String time,
      final String isRead,
      final String title
  ) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    // isRead is a String, not a boolean, so values such as "1" and "true" are different and never
    // equal each other.
    if (isRead == null) {
      throw new NullPointerException("Null isRead");
    }
    this.isRead = isRead;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
  }

  @Override
  @SerializedName("content")
  public String content() {
    return content;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    }
    if (o instanceof NotificationsItemResponse) {
      NotificationsItemResponse response = (NotificationsItemResponse) o;
      // Any field mismatch gives false. Two notifications that differ only in isRead, for example,
      // are not equal.
      return !id.equals(response.id()) || !content.equals(response.content()) || !time.equals(response.time())
          || !isRead.equals(response.isRead()) || !title.equals(response.title()) ? false : result;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The fold order (id, content, time, isRead, title) must follow the equals order, so that
    // equal objects give equal hashes.
    return ((((id.hashCode() ^ 0xf4243) * 1000003 ^ content.hashCode()) * 1000003 ^ time.hashCode()) * 1000003
        ^ isRead.hashCode()) * 1000003 ^ title.hashCode();
  }

  @Override
  @SerializedName("id")
  public String id() {
    return id;
  }

  @Override
  @SerializedName("isRead")
  public String isRead() {
    return isRead;
  }

  @Override
  @SerializedName("time")
  public String time() {
    return time;
  }

  @Override
  @SerializedName("title")
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    // Each field is printed exactly as stored, with no formatting of time or isRead.
    return "NotificationsItemResponse{id=" + id + ", content=" + content + ", time=" + time + ", isRead=" + isRead
        + ", title=" + title + "}";
  }
}
