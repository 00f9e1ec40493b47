/*
 * Value class for one illegal-parking record: thirteen nullable properties fixed by the
 * constructor, each exposed through an accessor annotated with its JSON key. Every key matches its
 * accessor name except oriImgList, which reads urlList. equals, hashCode and toString each cover
 * all thirteen properties in constructor order, and equals accepts any IllegalListResponse by
 * comparing through its accessors.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Immutable illegal-parking record. The image list is kept by reference.
 * Every property may be null: the read adapter leaves a missing or null key as null.
 */
public final class AutoValue_IllegalListResponse extends IllegalListResponse {

  public final String illegalId;
  /**
   * Integer rather than int, so a missing type stays null and not 0; unboxing it without a null
   * check throws NullPointerException.
   */
  public final Integer illegalType;
  public final String illegalExplain;
  public final String illegalResult;
  /**
   * Coordinates are kept as the strings received; nothing here parses them or checks their range.
   */
  public final String illegalLatitude;
  public final String illegalLongitude;
  public final String illegalParkplaceCode;
  public final String illegalStreetId;
  /**
   * Also a plain string, unlike the Date fields of DutyInfosResponse, so any time format passes
   * through unchanged.
   */
  public final String illegalTime;
  /**
   * Nullable like illegalType, with the same unboxing caveat.
   */
  public final Integer illegalPlateColor;
  public final String illegalPlatenumber;
  public final String url;
  /**
   * The list reference is stored as given, so later changes made through another reference show up
   * in the accessor, equals and hashCode.
   */
  public final List<String> oriImgList;

  /**
   * Parameters are positional and most are Strings, so swapping two of them still compiles and
   * mislabels the record; callers must keep this exact order.
   */
  public AutoValue_IllegalListResponse(
      String illegalId,
      Integer illegalType,
      String illegalExplain,
      String illegalResult,
      String illegalLatitude,
      String illegalLongitude,
      String illegalParkplaceCode,
      String illegalStreetId,
      String illegalTime,
      Integer illegalPlateColor,
      String illegalPlatenumber,
      String url,
      List<String> oriImgList) {
    this.illegalId = illegalId;
    this.illegalType = illegalType;
    this.illegalExplain = illegalExplain;
    this.illegalResult = illegalResult;
    this.illegalLatitude = illegalLatitude;
    this.illegalLongitude = illegalLongitude;
    this.illegalParkplaceCode = illegalParkplaceCode;
    this.illegalStreetId = illegalStreetId;
    this.illegalTime = illegalTime;
    this.illegalPlateColor = illegalPlateColor;
    this.illegalPlatenumber = illegalPlatenumber;
    this.url = url;
    this.oriImgList = oriImgList;
  }

  @SerializedName("illegalId")
  @Override
  public String illegalId() {
    return illegalId;
  }

  @SerializedName("illegalType")
  @Override
  public Integer illegalType() {
    return illegalType;
  }

  @SerializedName("illegalExplain")
  @Override
  public String illegalExplain() {
    return illegalExplain;
  }

  @SerializedName("illegalResult")
  @Override
  public String illegalResult() {
    return illegalResult;
  }

  @SerializedName("illegalLatitude")
  @Override
  public String illegalLatitude() {
    return illegalLatitude;
  }

  @SerializedName("illegalLongitude")
  @Override
  public String illegalLongitude() {
    return illegalLongitude;
  }

  @SerializedName("illegalParkplaceCode")
  @Override
  public String illegalParkplaceCode() {
    return illegalParkplaceCode;
  }

  @SerializedName("illegalStreetId")
  @Override
  public String illegalStreetId() {
    return illegalStreetId;
  }

  @SerializedName("illegalTime")
  @Override
  public String illegalTime() {
    return illegalTime;
  }

  @SerializedName("illegalPlateColor")
  @Override
  public Integer illegalPlateColor() {
    return illegalPlateColor;
  }

  @SerializedName("illegalPlatenumber")
  @Override
  public String illegalPlatenumber() {
    return illegalPlatenumber;
  }

  @SerializedName("url")
  @Override
  public String url() {
    return url;
  }

  /**
   * The only accessor whose JSON key differs from its name; toString still prints it as
   * oriImgList.
   */
  @SerializedName("urlList")
  @Override
  public List<String> oriImgList() {
    return oriImgList;
  }

  @Override
  public String toString() {
    return "IllegalListResponse{"
        + "illegalId=" + illegalId + ", "
        + "illegalType=" + illegalType + ", "
        + "illegalExplain=" + illegalExplain + ", "
        + "illegalResult=" + illegalResult + ", "
        + "illegalLatitude=" + illegalLatitude + ", "
        + "illegalLongitude=" + illegalLongitude + ", "
        + "illegalParkplaceCode=" + illegalParkplaceCode + ", "
        + "illegalStreetId=" + illegalStreetId + ", "
        + "illegalTime=" + illegalTime + ", "
        + "illegalPlateColor=" + illegalPlateColor + ", "
        + "illegalPlatenumber=" + illegalPlatenumber + ", "
        + "url=" + url + ", "
        + "oriImgList=" + oriImgList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any IllegalListResponse qualifies, not only this class, and its values are read through its
    // accessors; hashCode reads this class's fields, so another subclass must hash the same way
    // for equal objects to share a hash.
    if (o instanceof IllegalListResponse) {
      IllegalListResponse that = (IllegalListResponse) o;
      // A property matches when both sides are null or equals agrees; the image lists compare
      // element by element in order, as List.equals does.
      return ((this.illegalId == null) ? (that.illegalId() == null) : this.illegalId.equals(that.illegalId()))
          && ((this.illegalType == null) ? (that.illegalType() == null) : this.illegalType.equals(that.illegalType()))
          && ((this.illegalExplain == null) ? (that.illegalExplain() == null) : this.illegalExplain.equals(that.illegalExplain()))
          && ((this.illegalResult == null) ? (that.illegalResult() == null) : this.illegalResult.equals(that.illegalResult()))
          && ((this.illegalLatitude == null) ? (that.illegalLatitude() == null) : this.illegalLatitude.equals(that.illegalLatitude()))
          && ((this.illegalLongitude == null) ? (that.illegalLongitude() == null) : this.illegalLongitude.equals(that.illegalLongitude()))
          && ((this.illegalParkplaceCode == null) ? (that.illegalParkplaceCode() == null) : this.illegalParkplaceCode.equals(that.illegalParkplaceCode()))
          && ((this.illegalStreetId == null) ? (that.illegalStreetId() == null) : this.illegalStreetId.equals(that.illegalStreetId()))
          && ((this.illegalTime == null) ? (that.illegalTime() == null) : this.illegalTime.equals(that.illegalTime()))
          && ((this.illegalPlateColor == null) ? (that.illegalPlateColor() == null) : this.illegalPlateColor.equals(that.illegalPlateColor()))
          && ((this.illegalPlatenumber == null) ? (that.illegalPlatenumber() == null) : this.illegalPlatenumber.equals(that.illegalPlatenumber()))
          && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
          && ((this.oriImgList == null) ? (that.oriImgList() == null) : this.oriImgList.equals(that.oriImgList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1; for each of the thirteen properties it multiplies by 1000003, then XORs in that
    // property's hash, or 0 for null. An all-null record is therefore 1000003 to the thirteenth
    // power, wrapped in int range. Because each step multiplies first, two swapped values usually
    // give a different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (illegalId == null) ? 0 : this.illegalId.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalType == null) ? 0 : this.illegalType.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalExplain == null) ? 0 : this.illegalExplain.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalResult == null) ? 0 : this.illegalResult.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalLatitude == null) ? 0 : this.illegalLatitude.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalLongitude == null) ? 0 : this.illegalLongitude.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalParkplaceCode == null) ? 0 : this.illegalParkplaceCode.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalStreetId == null) ? 0 : this.illegalStreetId.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalTime == null) ? 0 : this.illegalTime.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalPlateColor == null) ? 0 : this.illegalPlateColor.hashCode();
    h$ *= 1000003;
    h$ ^= (illegalPlatenumber == null) ? 0 : this.illegalPlatenumber.hashCode();
    h$ *= 1000003;
    h$ ^= (url == null) ? 0 : this.url.hashCode();
    h$ *= 1000003;
    h$ ^= (oriImgList == null) ? 0 : this.oriImgList.hashCode();
    return h$;
  }
}
