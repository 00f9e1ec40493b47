/*
 * Holds the full detail of one parking issue as an immutable value: the report itself (who, where,
 * what, when) and the optional handling outcome with image lists. The constructor sets which keys
 * must be present. Seven strings reject null, while status, both image lists and the five
 * processing and result fields are stored as given. Each accessor carries a @SerializedName tag
 * with its JSON key. equals and hashCode use null-aware steps for exactly the fields the
 * constructor leaves unchecked, so the two stay consistent.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AutoValue_ParkingIssueDetailResponse extends ParkingIssueDetailResponse {

  /**
   * Nullable, because the constructor stores it without a check, so equals, hashCode and toString
   * each branch on null for it.
   */
  public final String status;
  public final String createTime;
  public final String typeName;
  public final String streetName;
  public final String parkCode;
  public final String content;
  public final String address;
  public final String userName;
  /**
   * The constructor keeps the caller's list object itself, so later changes through that reference
   * show up in imgs(), equals and hashCode; either image list may be null.
   */
  public final List<ImageItemResponse> imgs;
  public final List<ImageItemResponse> replyImgs;
  /**
   * This and the four fields after it are never checked and may be null.
   */
  public final String processTime;
  public final String processUserName;
  public final String processContent;
  public final String processTypeName;
  public final String resultName;

  public AutoValue_ParkingIssueDetailResponse(
      String status,
      String createTime,
      String typeName,
      String streetName,
      String parkCode,
      String content,
      String address,
      String userName,
      List<ImageItemResponse> imgs,
      List<ImageItemResponse> replyImgs,
      String processTime,
      String processUserName,
      String processContent,
      String processTypeName,
      String resultName) {
    // status is assigned before any check, and the checks then run in parameter order. If both
    // createTime and typeName are null, the exception message names createTime, the first one
    // reached.
    this.status = status;
    if (createTime == null) {
      throw new NullPointerException("Null createTime");
    }
    this.createTime = createTime;
    if (typeName == null) {
      throw new NullPointerException("Null typeName");
    }
    this.typeName = typeName;
    if (streetName == null) {
      throw new NullPointerException("Null streetName");
    }
    this.streetName = streetName;
    if (parkCode == null) {
      throw new NullPointerException("Null parkCode");
    }
    this.parkCode = parkCode;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    if (address == null) {
      throw new NullPointerException("Null address");
    }
    this.address = address;
    if (userName == null) {
      throw new NullPointerException("Null userName");
    }
    this.userName = userName;
    // From here on nothing is checked: the two lists and the five processing strings are stored
    // exactly as passed, null included.
    this.imgs = imgs;
    this.replyImgs = replyImgs;
    this.processTime = processTime;
    this.processUserName = processUserName;
    this.processContent = processContent;
    this.processTypeName = processTypeName;
    this.resultName = resultName;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @SerializedName("createTime")
  @Override
  public String createTime() {
    return createTime;
  }

  @SerializedName("typeName")
  @Override
  public String typeName() {
    return typeName;
  }

  @SerializedName("streetName")
  @Override
  public String streetName() {
    return streetName;
  }

  @SerializedName("parkCode")
  @Override
  public String parkCode() {
    return parkCode;
  }

  @SerializedName("content")
  @Override
  public String content() {
    return content;
  }

  @SerializedName("address")
  @Override
  public String address() {
    return address;
  }

  @SerializedName("userName")
  @Override
  public String userName() {
    return userName;
  }

  @SerializedName("imgs")
  @Override
  public List<ImageItemResponse> imgs() {
    return imgs;
  }

  @SerializedName("replyImgs")
  @Override
  public List<ImageItemResponse> replyImgs() {
    return replyImgs;
  }

  @SerializedName("processTime")
  @Override
  public String processTime() {
    return processTime;
  }

  @SerializedName("processUserName")
  @Override
  public String processUserName() {
    return processUserName;
  }

  @SerializedName("processContent")
  @Override
  public String processContent() {
    return processContent;
  }

  @SerializedName("processTypeName")
  @Override
  public String processTypeName() {
    return processTypeName;
  }

  @SerializedName("resultName")
  @Override
  public String resultName() {
    return resultName;
  }

  @Override
  public String toString() {
    // A null field prints as the text null (for example status=null), because string concatenation
    // turns a null reference into that word.
    return "ParkingIssueDetailResponse{"
        + "status=" + status + ", "
        + "createTime=" + createTime + ", "
        + "typeName=" + typeName + ", "
        + "streetName=" + streetName + ", "
        + "parkCode=" + parkCode + ", "
        + "content=" + content + ", "
        + "address=" + address + ", "
        + "userName=" + userName + ", "
        + "imgs=" + imgs + ", "
        + "replyImgs=" + replyImgs + ", "
        + "processTime=" + processTime + ", "
        + "processUserName=" + processUserName + ", "
        + "processContent=" + processContent + ", "
        + "processTypeName=" + processTypeName + ", "
        + "resultName=" + resultName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ParkingIssueDetailResponse qualifies, not only this class, because the other side is
    // read through its accessors.
    if (o instanceof ParkingIssueDetailResponse) {
      ParkingIssueDetailResponse that = (ParkingIssueDetailResponse) o;
      // The nullable fields use the ternary, so two nulls count as equal and a null never has
      // equals called on it. The seven required fields call equals directly, since the constructor
      // guarantees they are non-null.
      return ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
          && this.createTime.equals(that.createTime())
          && this.typeName.equals(that.typeName())
          && this.streetName.equals(that.streetName())
          && this.parkCode.equals(that.parkCode())
          && this.content.equals(that.content())
          && this.address.equals(that.address())
          && this.userName.equals(that.userName())
          && ((this.imgs == null) ? (that.imgs() == null) : this.imgs.equals(that.imgs()))
          && ((this.replyImgs == null) ? (that.replyImgs() == null) : this.replyImgs.equals(that.replyImgs()))
          && ((this.processTime == null) ? (that.processTime() == null) : this.processTime.equals(that.processTime()))
          && ((this.processUserName == null) ? (that.processUserName() == null) : this.processUserName.equals(that.processUserName()))
          && ((this.processContent == null) ? (that.processContent() == null) : this.processContent.equals(that.processContent()))
          && ((this.processTypeName == null) ? (that.processTypeName() == null) : this.processTypeName.equals(that.processTypeName()))
          && ((this.resultName == null) ? (that.resultName() == null) : this.resultName.equals(that.resultName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in the
    // field's hash; a null field XORs 0, matching equals. The int wraps on overflow. With a null
    // status, after the second multiply h$ is 1000003 * 1000003 = 1000006000009, which wraps to
    // -721379959 before createTime is mixed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : this.status.hashCode();
    h$ *= 1000003;
    h$ ^= createTime.hashCode();
    h$ *= 1000003;
    h$ ^= typeName.hashCode();
    h$ *= 1000003;
    h$ ^= streetName.hashCode();
    h$ *= 1000003;
    h$ ^= parkCode.hashCode();
    h$ *= 1000003;
    h$ ^= content.hashCode();
    h$ *= 1000003;
    h$ ^= address.hashCode();
    h$ *= 1000003;
    h$ ^= userName.hashCode();
    h$ *= 1000003;
    // List.hashCode depends on both the elements and their order, so reordering the images changes
    // the result.
    h$ ^= (imgs == null) ? 0 : imgs.hashCode();
    h$ *= 1000003;
    h$ ^= (replyImgs == null) ? 0 : replyImgs.hashCode();
    h$ *= 1000003;
    h$ ^= (processTime == null) ? 0 : processTime.hashCode();
    h$ *= 1000003;
    h$ ^= (processUserName == null) ? 0 : processUserName.hashCode();
    h$ *= 1000003;
    h$ ^= (processContent == null) ? 0 : processContent.hashCode();
    h$ *= 1000003;
    h$ ^= (processTypeName == null) ? 0 : processTypeName.hashCode();
    h$ *= 1000003;
    h$ ^= (resultName == null) ? 0 : resultName.hashCode();
    return h$;
  }

}
