/*
 * Holds one verification-list entry as an immutable value. The constructor rejects null in six
 * fields, then stores all twenty-three values in public final fields, which the accessors return
 * unchanged. equals, hashCode and toString all walk the same twenty-three fields in the same
 * order. Because of this, objects that are equal also hash alike. equals reads the other object
 * only through its accessors, so it can match any VerifyListResponse, not just this class.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AutoValue_VerifyListResponse extends VerifyListResponse {

  /**
   * Never null after construction, and the same holds for streetName, parkplaceCode,
   * platenumberSystem, beginTime and plateColor. equals and hashCode call methods on these six
   * directly, with no null guard.
   */
  public final String orderId;
  public final String streetName;
  public final String parkplaceCode;
  public final String platenumberSystem;
  public final String beginTime;
  /**
   * Primitive, so it has no null case; hashCode XORs the raw int in without calling any method.
   */
  public final int status;
  /**
   * May be null. Every String field from here to streetId is stored as passed, except plateColor,
   * which the constructor checks.
   */
  public final String verifyFlag;
  public final String imgUrl;
  public final String imgUrls;
  public final String resultFlag;
  public final String beforeNumber;
  public final String afterNumber;
  public final String verifyCreateTime;
  public final String verifyId;
  public final String plateColor;
  public final String faultReason;
  public final int price;
  /**
   * Holds the caller's list reference as is. Later changes to that list therefore show through
   * parkPlaceList() and change the results of equals and hashCode.
   */
  public final List<String> parkPlaceList;
  public final String resultFlagText;
  public final String placeResult;
  public final String placeResultFlag;
  /**
   * Primitive boolean, compared with == in equals and hashed as 1231 or 1237.
   */
  public final boolean canChangeParkPlace;
  public final String streetId;

  public AutoValue_VerifyListResponse(
      String orderId,
      String streetName,
      String parkplaceCode,
      String platenumberSystem,
      String beginTime,
      int status,
      String verifyFlag,
      String imgUrl,
      String imgUrls,
      String resultFlag,
      String beforeNumber,
      String afterNumber,
      String verifyCreateTime,
      String verifyId,
      String plateColor,
      String faultReason,
      int price,
      List<String> parkPlaceList,
      String resultFlagText,
      String placeResult,
      String placeResultFlag,
      boolean canChangeParkPlace,
      String streetId) {
    // The checks run in parameter order, so when several required values are null the message
    // names the first one. For example, if both orderId and plateColor are null, the message is
    // "Null orderId". Once it throws, no object is produced.
    if (orderId == null) {
      throw new NullPointerException("Null orderId");
    }
    this.orderId = orderId;
    if (streetName == null) {
      throw new NullPointerException("Null streetName");
    }
    this.streetName = streetName;
    if (parkplaceCode == null) {
      throw new NullPointerException("Null parkplaceCode");
    }
    this.parkplaceCode = parkplaceCode;
    if (platenumberSystem == null) {
      throw new NullPointerException("Null platenumberSystem");
    }
    this.platenumberSystem = platenumberSystem;
    if (beginTime == null) {
      throw new NullPointerException("Null beginTime");
    }
    this.beginTime = beginTime;
    // status and the nullable Strings that follow are stored without any check, until plateColor
    // below.
    this.status = status;
    this.verifyFlag = verifyFlag;
    this.imgUrl = imgUrl;
    this.imgUrls = imgUrls;
    this.resultFlag = resultFlag;
    this.beforeNumber = beforeNumber;
    this.afterNumber = afterNumber;
    this.verifyCreateTime = verifyCreateTime;
    this.verifyId = verifyId;
    // This is the only required field after beginTime. A null here aborts construction after the
    // earlier fields are already assigned, but the half-built object is never returned.
    if (plateColor == null) {
      throw new NullPointerException("Null plateColor");
    }
    this.plateColor = plateColor;
    this.faultReason = faultReason;
    this.price = price;
    this.parkPlaceList = parkPlaceList;
    this.resultFlagText = resultFlagText;
    this.placeResult = placeResult;
    this.placeResultFlag = placeResultFlag;
    this.canChangeParkPlace = canChangeParkPlace;
    this.streetId = streetId;
  }

  /**
   * The annotation records the JSON key for each property. In this class every key is spelled
   * exactly like its accessor name, unlike the snake_case keys in the sibling responses.
   */
  @SerializedName("orderId")
  @Override
  public String orderId() {
    return orderId;
  }

  @SerializedName("streetName")
  @Override
  public String streetName() {
    return streetName;
  }

  @SerializedName("parkplaceCode")
  @Override
  public String parkplaceCode() {
    return parkplaceCode;
  }

  @SerializedName("platenumberSystem")
  @Override
  public String platenumberSystem() {
    return platenumberSystem;
  }

  @SerializedName("beginTime")
  @Override
  public String beginTime() {
    return beginTime;
  }

  @SerializedName("status")
  @Override
  public int status() {
    return status;
  }

  @SerializedName("verifyFlag")
  @Override
  public String verifyFlag() {
    return verifyFlag;
  }

  @SerializedName("imgUrl")
  @Override
  public String imgUrl() {
    return imgUrl;
  }

  @SerializedName("imgUrls")
  @Override
  public String imgUrls() {
    return imgUrls;
  }

  @SerializedName("resultFlag")
  @Override
  public String resultFlag() {
    return resultFlag;
  }

  @SerializedName("beforeNumber")
  @Override
  public String beforeNumber() {
    return beforeNumber;
  }

  @SerializedName("afterNumber")
  @Override
  public String afterNumber() {
    return afterNumber;
  }

  @SerializedName("verifyCreateTime")
  @Override
  public String verifyCreateTime() {
    return verifyCreateTime;
  }

  @SerializedName("verifyId")
  @Override
  public String verifyId() {
    return verifyId;
  }

  @SerializedName("plateColor")
  @Override
  public String plateColor() {
    return plateColor;
  }

  @SerializedName("faultReason")
  @Override
  public String faultReason() {
    return faultReason;
  }

  @SerializedName("price")
  @Override
  public int price() {
    return price;
  }

  @SerializedName("parkPlaceList")
  @Override
  public List<String> parkPlaceList() {
    return parkPlaceList;
  }

  @SerializedName("resultFlagText")
  @Override
  public String resultFlagText() {
    return resultFlagText;
  }

  @SerializedName("placeResult")
  @Override
  public String placeResult() {
    return placeResult;
  }

  @SerializedName("placeResultFlag")
  @Override
  public String placeResultFlag() {
    return placeResultFlag;
  }

  @SerializedName("canChangeParkPlace")
  @Override
  public boolean canChangeParkPlace() {
    return canChangeParkPlace;
  }

  @SerializedName("streetId")
  @Override
  public String streetId() {
    return streetId;
  }

  @Override
  public String toString() {
    // Prints every field as name=value in declaration order. Null Strings print as the text null,
    // and parkPlaceList prints through the list's own toString.
    return "VerifyListResponse{"
         + "orderId=" + orderId + ", "
         + "streetName=" + streetName + ", "
         + "parkplaceCode=" + parkplaceCode + ", "
         + "platenumberSystem=" + platenumberSystem + ", "
         + "beginTime=" + beginTime + ", "
         + "status=" + status + ", "
         + "verifyFlag=" + verifyFlag + ", "
         + "imgUrl=" + imgUrl + ", "
         + "imgUrls=" + imgUrls + ", "
         + "resultFlag=" + resultFlag + ", "
         + "beforeNumber=" + beforeNumber + ", "
         + "afterNumber=" + afterNumber + ", "
         + "verifyCreateTime=" + verifyCreateTime + ", "
         + "verifyId=" + verifyId + ", "
         + "plateColor=" + plateColor + ", "
         + "faultReason=" + faultReason + ", "
         + "price=" + price + ", "
         + "parkPlaceList=" + parkPlaceList + ", "
         + "resultFlagText=" + resultFlagText + ", "
         + "placeResult=" + placeResult + ", "
         + "placeResultFlag=" + placeResultFlag + ", "
         + "canChangeParkPlace=" + canChangeParkPlace + ", "
         + "streetId=" + streetId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the abstract type, and the other side is read through its accessors. So
    // another VerifyListResponse subclass with the same values compares equal, and hashCode stays
    // consistent as long as that subclass hashes the same way.
    if (o instanceof VerifyListResponse) {
      VerifyListResponse that = (VerifyListResponse) o;
      // The six required fields use a direct equals call. Each nullable field counts two nulls as
      // a match and null against non-null as a mismatch. status, price and canChangeParkPlace use
      // ==. The && chain stops at the first field that differs.
      return this.orderId.equals(that.orderId())
           && this.streetName.equals(that.streetName())
           && this.parkplaceCode.equals(that.parkplaceCode())
           && this.platenumberSystem.equals(that.platenumberSystem())
           && this.beginTime.equals(that.beginTime())
           && this.status == that.status()
           && (this.verifyFlag == null ? that.verifyFlag() == null : this.verifyFlag.equals(that.verifyFlag()))
           && (this.imgUrl == null ? that.imgUrl() == null : this.imgUrl.equals(that.imgUrl()))
           && (this.imgUrls == null ? that.imgUrls() == null : this.imgUrls.equals(that.imgUrls()))
           && (this.resultFlag == null ? that.resultFlag() == null : this.resultFlag.equals(that.resultFlag()))
           && (this.beforeNumber == null ? that.beforeNumber() == null : this.beforeNumber.equals(that.beforeNumber()))
           && (this.afterNumber == null ? that.afterNumber() == null : this.afterNumber.equals(that.afterNumber()))
           && (this.verifyCreateTime == null ? that.verifyCreateTime() == null : this.verifyCreateTime.equals(that.verifyCreateTime()))
           && (this.verifyId == null ? that.verifyId() == null : this.verifyId.equals(that.verifyId()))
           && this.plateColor.equals(that.plateColor())
           && (this.faultReason == null ? that.faultReason() == null : this.faultReason.equals(that.faultReason()))
           && this.price == that.price()
           && (this.parkPlaceList == null ? that.parkPlaceList() == null : this.parkPlaceList.equals(that.parkPlaceList()))
           && (this.resultFlagText == null ? that.resultFlagText() == null : this.resultFlagText.equals(that.resultFlagText()))
           && (this.placeResult == null ? that.placeResult() == null : this.placeResult.equals(that.placeResult()))
           && (this.placeResultFlag == null ? that.placeResultFlag() == null : this.placeResultFlag.equals(that.placeResultFlag()))
           && this.canChangeParkPlace == that.canChangeParkPlace()
           && (this.streetId == null ? that.streetId() == null : this.streetId.equals(that.streetId()));
    }
    // Reached for null and for any object that is not a VerifyListResponse.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in the same order as equals it multiplies by 1000003 and
    // XORs in that field's hash; int overflow wraps silently. The first step gives 1 * 1000003 =
    // 1000003, which is then XORed with orderId's hash. Because the order is fixed, swapping
    // values between two fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.orderId.hashCode();
    h$ *= 1000003;
    h$ ^= this.streetName.hashCode();
    h$ *= 1000003;
    h$ ^= this.parkplaceCode.hashCode();
    h$ *= 1000003;
    h$ ^= this.platenumberSystem.hashCode();
    h$ *= 1000003;
    h$ ^= this.beginTime.hashCode();
    h$ *= 1000003;
    // An int field is XORed in directly, so a status of 0 leaves the product from the previous
    // line unchanged.
    h$ ^= this.status;
    h$ *= 1000003;
    // A null contributes 0, which agrees with equals treating two nulls as a match.
    h$ ^= (verifyFlag == null) ? 0 : this.verifyFlag.hashCode();
    h$ *= 1000003;
    h$ ^= (imgUrl == null) ? 0 : this.imgUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (imgUrls == null) ? 0 : this.imgUrls.hashCode();
    h$ *= 1000003;
    h$ ^= (resultFlag == null) ? 0 : this.resultFlag.hashCode();
    h$ *= 1000003;
    h$ ^= (beforeNumber == null) ? 0 : this.beforeNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (afterNumber == null) ? 0 : this.afterNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyCreateTime == null) ? 0 : this.verifyCreateTime.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyId == null) ? 0 : this.verifyId.hashCode();
    h$ *= 1000003;
    h$ ^= this.plateColor.hashCode();
    h$ *= 1000003;
    h$ ^= (faultReason == null) ? 0 : this.faultReason.hashCode();
    h$ *= 1000003;
    // Like status, price goes in as its raw value; a price of 5 flips only the bits of 5.
    h$ ^= this.price;
    h$ *= 1000003;
    // The hash depends on the list's current contents, so changing the shared list after
    // construction changes this value.
    h$ ^= (parkPlaceList == null) ? 0 : this.parkPlaceList.hashCode();
    h$ *= 1000003;
    h$ ^= (resultFlagText == null) ? 0 : this.resultFlagText.hashCode();
    h$ *= 1000003;
    h$ ^= (placeResult == null) ? 0 : this.placeResult.hashCode();
    h$ *= 1000003;
    h$ ^= (placeResultFlag == null) ? 0 : this.placeResultFlag.hashCode();
    h$ *= 1000003;
    // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
    h$ ^= this.canChangeParkPlace ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (streetId == null) ? 0 : this.streetId.hashCode();
    return h$;
  }

}
