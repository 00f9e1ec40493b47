/*
 * Holds the details of one parking order as an immutable value: the constructor fills 39 public
 * final fields and refuses null for six of them. Each accessor returns its field unchanged. The
 * accessors carry Gson @SerializedName annotations giving each property's JSON key, and for five
 * properties that key differs from the accessor name. Equality, hashing and the string form all
 * walk the same 39 properties in constructor order, so two instances built from identical
 * arguments compare equal and hash alike. No setter exists, so no field can be reassigned once the
 * constructor returns.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Final concrete subclass of OrderDetailsResponse: it stores the values, implements the accessors
 * shown here by returning the matching field, and supplies value-based equals, hashCode and
 * toString.
 */
public final class AutoValue_OrderDetailsResponse extends OrderDetailsResponse {

  /**
   * One of the six required properties, together with parkingStreetId, parkingStreet,
   * parkingNumber, status and startTime. The constructor guarantees none of them is null, which
   * lets equals and hashCode call methods on them directly.
   */
  public final String orderNumber;

  public final String parkingStreetId;

  public final String parkingStreet;

  public final String parkingNumber;

  /**
   * Apart from status and startTime, every field from here on may be null, since the constructor
   * accepts null for it; equals, hashCode and toString each handle that null explicitly.
   */
  public final String encryptedPlateNumber;

  public final String status;

  public final String startTime;

  public final String endTime;

  /**
   * Duration and the amount fields are Integer wrappers rather than int, so a caller that unboxes
   * one into an int without first checking for null gets a NullPointerException. The same holds
   * when a Boolean flag below is used directly in a condition.
   */
  public final Integer duration;

  public final Integer prepaidAmount;

  public final String prepaidMethod;

  public final Integer refundAmount;

  public final Integer laterPaidAmount;

  public final Integer totalAmount;

  public final String reasonForWaiver;

  public final Integer paidAmount;

  public final Boolean canFreeOrder;

  public final String plateColor;

  public final Boolean isVip;

  public final Boolean isNewUser;

  public final Boolean canChangeParkPlace;

  /**
   * Held as the reference passed in. Equality and hashing use List.equals and List.hashCode, so
   * element order matters and an empty list does not equal null.
   */
  public final List<String> parkPlaceList;

  public final String deviceType;

  public final String verifyFlag;

  public final Integer couponPrice;

  public final Boolean hasPayment;

  public final Boolean hasPlateBind;

  public final Boolean hasVip;

  public final Integer money;

  public final String verifyTime;

  public final String forbidTimeStr;

  public final Boolean isCombineBilling;

  public final Integer arrearsMoney;

  public final Integer arrearsCount;

  public final String arrearsIds;

  public final Boolean beforePaid;

  public final String streetType;

  public final String payTime;

  public final String combineId;

  /**
   * Arguments arrive in the same order the fields are declared. Many neighbours share a type, such
   * as consecutive Integer amounts, so swapping two arguments still compiles and only shows up as
   * wrong values.
   */
  public AutoValue_OrderDetailsResponse(
      String orderNumber,
      String parkingStreetId,
      String parkingStreet,
      String parkingNumber,
      String encryptedPlateNumber,
      String status,
      String startTime,
      String endTime,
      Integer duration,
      Integer prepaidAmount,
      String prepaidMethod,
      Integer refundAmount,
      Integer laterPaidAmount,
      Integer totalAmount,
      String reasonForWaiver,
      Integer paidAmount,
      Boolean canFreeOrder,
      String plateColor,
      Boolean isVip,
      Boolean isNewUser,
      Boolean canChangeParkPlace,
      List<String> parkPlaceList,
      String deviceType,
      String verifyFlag,
      Integer couponPrice,
      Boolean hasPayment,
      Boolean hasPlateBind,
      Boolean hasVip,
      Integer money,
      String verifyTime,
      String forbidTimeStr,
      Boolean isCombineBilling,
      Integer arrearsMoney,
      Integer arrearsCount,
      String arrearsIds,
      Boolean beforePaid,
      String streetType,
      String payTime,
      String combineId) {
    // Each required argument is checked just before its assignment, so the first null in argument
    // order decides the message. For example, passing null for both parkingStreet and status fails
    // with "Null parkingStreet".
    if (orderNumber == null) {
      throw new NullPointerException("Null orderNumber");
    }
    this.orderNumber = orderNumber;
    if (parkingStreetId == null) {
      throw new NullPointerException("Null parkingStreetId");
    }
    this.parkingStreetId = parkingStreetId;
    if (parkingStreet == null) {
      throw new NullPointerException("Null parkingStreet");
    }
    this.parkingStreet = parkingStreet;
    if (parkingNumber == null) {
      throw new NullPointerException("Null parkingNumber");
    }
    this.parkingNumber = parkingNumber;
    // encryptedPlateNumber is assigned without a check, so null is allowed here even though it
    // sits between required properties.
    this.encryptedPlateNumber = encryptedPlateNumber;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    // Everything after startTime is optional and copied straight through, including null. Because
    // Boolean and Integer wrappers keep three states, an absent flag stays distinguishable from
    // false and an absent amount from zero.
    this.endTime = endTime;
    this.duration = duration;
    this.prepaidAmount = prepaidAmount;
    this.prepaidMethod = prepaidMethod;
    this.refundAmount = refundAmount;
    this.laterPaidAmount = laterPaidAmount;
    this.totalAmount = totalAmount;
    this.reasonForWaiver = reasonForWaiver;
    this.paidAmount = paidAmount;
    this.canFreeOrder = canFreeOrder;
    this.plateColor = plateColor;
    this.isVip = isVip;
    this.isNewUser = isNewUser;
    this.canChangeParkPlace = canChangeParkPlace;
    this.parkPlaceList = parkPlaceList;
    this.deviceType = deviceType;
    this.verifyFlag = verifyFlag;
    this.couponPrice = couponPrice;
    this.hasPayment = hasPayment;
    this.hasPlateBind = hasPlateBind;
    this.hasVip = hasVip;
    this.money = money;
    this.verifyTime = verifyTime;
    this.forbidTimeStr = forbidTimeStr;
    this.isCombineBilling = isCombineBilling;
    this.arrearsMoney = arrearsMoney;
    this.arrearsCount = arrearsCount;
    this.arrearsIds = arrearsIds;
    this.beforePaid = beforePaid;
    this.streetType = streetType;
    this.payTime = payTime;
    this.combineId = combineId;
  }

  /**
   * Each accessor returns its field as stored, and the annotation names the JSON key for the
   * property. That key matches the accessor name except for encryptedPlateNumber, isNewUser,
   * isVip, paidAmount and parkingStreetId.
   */
  @SerializedName("arrearsCount")
  @Override
  public Integer arrearsCount() {
    return arrearsCount;
  }

  @SerializedName("arrearsIds")
  @Override
  public String arrearsIds() {
    return arrearsIds;
  }

  @SerializedName("arrearsMoney")
  @Override
  public Integer arrearsMoney() {
    return arrearsMoney;
  }

  @SerializedName("beforePaid")
  @Override
  public Boolean beforePaid() {
    return beforePaid;
  }

  @SerializedName("canChangeParkPlace")
  @Override
  public Boolean canChangeParkPlace() {
    return canChangeParkPlace;
  }

  @SerializedName("canFreeOrder")
  @Override
  public Boolean canFreeOrder() {
    return canFreeOrder;
  }

  @SerializedName("combineId")
  @Override
  public String combineId() {
    return combineId;
  }

  @SerializedName("couponPrice")
  @Override
  public Integer couponPrice() {
    return couponPrice;
  }

  @SerializedName("deviceType")
  @Override
  public String deviceType() {
    return deviceType;
  }

  @SerializedName("duration")
  @Override
  public Integer duration() {
    return duration;
  }

  /**
   * The JSON key is plateNumber although the accessor and field are called encryptedPlateNumber,
   * so code working with the raw JSON must look for plateNumber.
   */
  @SerializedName("plateNumber")
  @Override
  public String encryptedPlateNumber() {
    return encryptedPlateNumber;
  }

  @SerializedName("endTime")
  @Override
  public String endTime() {
    return endTime;
  }

  /**
   * Compares this object field by field with any OrderDetailsResponse and reads the other side
   * through its accessors, so an instance of a different subclass can still compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) reaches the final return false without a
    // NullPointerException.
    if (o instanceof OrderDetailsResponse) {
      OrderDetailsResponse that = (OrderDetailsResponse) o;
      // Required fields are compared with a direct equals call because the constructor ruled out
      // null on this side. Optional fields go through the null check, so two nulls match and a
      // null never matches a value. Wrappers compare by value, e.g. two separate Integer objects
      // holding 300 are equal. The && chain stops at the first mismatch.
      return (this.orderNumber.equals(that.orderNumber()))
           && (this.parkingStreetId.equals(that.parkingStreetId()))
           && (this.parkingStreet.equals(that.parkingStreet()))
           && (this.parkingNumber.equals(that.parkingNumber()))
           && ((this.encryptedPlateNumber == null) ? (that.encryptedPlateNumber() == null) : this.encryptedPlateNumber.equals(that.encryptedPlateNumber()))
           && (this.status.equals(that.status()))
           && (this.startTime.equals(that.startTime()))
           && ((this.endTime == null) ? (that.endTime() == null) : this.endTime.equals(that.endTime()))
           && ((this.duration == null) ? (that.duration() == null) : this.duration.equals(that.duration()))
           && ((this.prepaidAmount == null) ? (that.prepaidAmount() == null) : this.prepaidAmount.equals(that.prepaidAmount()))
           && ((this.prepaidMethod == null) ? (that.prepaidMethod() == null) : this.prepaidMethod.equals(that.prepaidMethod()))
           && ((this.refundAmount == null) ? (that.refundAmount() == null) : this.refundAmount.equals(that.refundAmount()))
           && ((this.laterPaidAmount == null) ? (that.laterPaidAmount() == null) : this.laterPaidAmount.equals(that.laterPaidAmount()))
           && ((this.totalAmount == null) ? (that.totalAmount() == null) : this.totalAmount.equals(that.totalAmount()))
           && ((this.reasonForWaiver == null) ? (that.reasonForWaiver() == null) : this.reasonForWaiver.equals(that.reasonForWaiver()))
           && ((this.paidAmount == null) ? (that.paidAmount() == null) : this.paidAmount.equals(that.paidAmount()))
           && ((this.canFreeOrder == null) ? (that.canFreeOrder() == null) : this.canFreeOrder.equals(that.canFreeOrder()))
           && ((this.plateColor == null) ? (that.plateColor() == null) : this.plateColor.equals(that.plateColor()))
           && ((this.isVip == null) ? (that.isVip() == null) : this.isVip.equals(that.isVip()))
           && ((this.isNewUser == null) ? (that.isNewUser() == null) : this.isNewUser.equals(that.isNewUser()))
           && ((this.canChangeParkPlace == null) ? (that.canChangeParkPlace() == null) : this.canChangeParkPlace.equals(that.canChangeParkPlace()))
           && ((this.parkPlaceList == null) ? (that.parkPlaceList() == null) : this.parkPlaceList.equals(that.parkPlaceList()))
           && ((this.deviceType == null) ? (that.deviceType() == null) : this.deviceType.equals(that.deviceType()))
           && ((this.verifyFlag == null) ? (that.verifyFlag() == null) : this.verifyFlag.equals(that.verifyFlag()))
           && ((this.couponPrice == null) ? (that.couponPrice() == null) : this.couponPrice.equals(that.couponPrice()))
           && ((this.hasPayment == null) ? (that.hasPayment() == null) : this.hasPayment.equals(that.hasPayment()))
           && ((this.hasPlateBind == null) ? (that.hasPlateBind() == null) : this.hasPlateBind.equals(that.hasPlateBind()))
           && ((this.hasVip == null) ? (that.hasVip() == null) : this.hasVip.equals(that.hasVip()))
           && ((this.money == null) ? (that.money() == null) : this.money.equals(that.money()))
           && ((this.verifyTime == null) ? (that.verifyTime() == null) : this.verifyTime.equals(that.verifyTime()))
           && ((this.forbidTimeStr == null) ? (that.forbidTimeStr() == null) : this.forbidTimeStr.equals(that.forbidTimeStr()))
           && ((this.isCombineBilling == null) ? (that.isCombineBilling() == null) : this.isCombineBilling.equals(that.isCombineBilling()))
           && ((this.arrearsMoney == null) ? (that.arrearsMoney() == null) : this.arrearsMoney.equals(that.arrearsMoney()))
           && ((this.arrearsCount == null) ? (that.arrearsCount() == null) : this.arrearsCount.equals(that.arrearsCount()))
           && ((this.arrearsIds == null) ? (that.arrearsIds() == null) : this.arrearsIds.equals(that.arrearsIds()))
           && ((this.beforePaid == null) ? (that.beforePaid() == null) : this.beforePaid.equals(that.beforePaid()))
           && ((this.streetType == null) ? (that.streetType() == null) : this.streetType.equals(that.streetType()))
           && ((this.payTime == null) ? (that.payTime() == null) : this.payTime.equals(that.payTime()))
           && ((this.combineId == null) ? (that.combineId() == null) : this.combineId.equals(that.combineId()));
    }
    // Reached for null and for any object that is not an OrderDetailsResponse.
    return false;
  }

  @SerializedName("forbidTimeStr")
  @Override
  public String forbidTimeStr() {
    return forbidTimeStr;
  }

  @SerializedName("hasPayment")
  @Override
  public Boolean hasPayment() {
    return hasPayment;
  }

  @SerializedName("hasPlateBind")
  @Override
  public Boolean hasPlateBind() {
    return hasPlateBind;
  }

  @SerializedName("hasVip")
  @Override
  public Boolean hasVip() {
    return hasVip;
  }

  /**
   * Folds the 39 properties in the same order that equals compares them, so equal objects always
   * get equal hashes, as hash-based collections require.
   */
  @Override
  public int hashCode() {
    // Starts from 1, then for each property multiplies by 1000003 and XORs in that property's
    // hash. Trace of the first step with orderNumber "A": 1 * 1000003 = 1000003, "A".hashCode() is
    // 65, and 1000003 ^ 65 = 999938. Overflow in later multiplications wraps around, which only
    // scrambles the bits further.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.orderNumber.hashCode();
    h$ *= 1000003;
    h$ ^= this.parkingStreetId.hashCode();
    h$ *= 1000003;
    h$ ^= this.parkingStreet.hashCode();
    h$ *= 1000003;
    h$ ^= this.parkingNumber.hashCode();
    h$ *= 1000003;
    // A null optional field contributes 0, so its XOR leaves the running value unchanged. The
    // multiply before it still runs, so where a null sits still changes the result.
    h$ ^= (encryptedPlateNumber == null) ? 0 : this.encryptedPlateNumber.hashCode();
    h$ *= 1000003;
    h$ ^= this.status.hashCode();
    h$ *= 1000003;
    h$ ^= this.startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endTime == null) ? 0 : this.endTime.hashCode();
    h$ *= 1000003;
    h$ ^= (duration == null) ? 0 : this.duration.hashCode();
    h$ *= 1000003;
    h$ ^= (prepaidAmount == null) ? 0 : this.prepaidAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (prepaidMethod == null) ? 0 : this.prepaidMethod.hashCode();
    h$ *= 1000003;
    h$ ^= (refundAmount == null) ? 0 : this.refundAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (laterPaidAmount == null) ? 0 : this.laterPaidAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (totalAmount == null) ? 0 : this.totalAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (reasonForWaiver == null) ? 0 : this.reasonForWaiver.hashCode();
    h$ *= 1000003;
    h$ ^= (paidAmount == null) ? 0 : this.paidAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (canFreeOrder == null) ? 0 : this.canFreeOrder.hashCode();
    h$ *= 1000003;
    h$ ^= (plateColor == null) ? 0 : this.plateColor.hashCode();
    h$ *= 1000003;
    h$ ^= (isVip == null) ? 0 : this.isVip.hashCode();
    h$ *= 1000003;
    h$ ^= (isNewUser == null) ? 0 : this.isNewUser.hashCode();
    h$ *= 1000003;
    h$ ^= (canChangeParkPlace == null) ? 0 : this.canChangeParkPlace.hashCode();
    h$ *= 1000003;
    h$ ^= (parkPlaceList == null) ? 0 : this.parkPlaceList.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceType == null) ? 0 : this.deviceType.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyFlag == null) ? 0 : this.verifyFlag.hashCode();
    h$ *= 1000003;
    h$ ^= (couponPrice == null) ? 0 : this.couponPrice.hashCode();
    h$ *= 1000003;
    h$ ^= (hasPayment == null) ? 0 : this.hasPayment.hashCode();
    h$ *= 1000003;
    h$ ^= (hasPlateBind == null) ? 0 : this.hasPlateBind.hashCode();
    h$ *= 1000003;
    h$ ^= (hasVip == null) ? 0 : this.hasVip.hashCode();
    h$ *= 1000003;
    h$ ^= (money == null) ? 0 : this.money.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyTime == null) ? 0 : this.verifyTime.hashCode();
    h$ *= 1000003;
    h$ ^= (forbidTimeStr == null) ? 0 : this.forbidTimeStr.hashCode();
    h$ *= 1000003;
    h$ ^= (isCombineBilling == null) ? 0 : this.isCombineBilling.hashCode();
    h$ *= 1000003;
    h$ ^= (arrearsMoney == null) ? 0 : this.arrearsMoney.hashCode();
    h$ *= 1000003;
    h$ ^= (arrearsCount == null) ? 0 : this.arrearsCount.hashCode();
    h$ *= 1000003;
    h$ ^= (arrearsIds == null) ? 0 : this.arrearsIds.hashCode();
    h$ *= 1000003;
    h$ ^= (beforePaid == null) ? 0 : this.beforePaid.hashCode();
    h$ *= 1000003;
    h$ ^= (streetType == null) ? 0 : this.streetType.hashCode();
    h$ *= 1000003;
    h$ ^= (payTime == null) ? 0 : this.payTime.hashCode();
    h$ *= 1000003;
    h$ ^= (combineId == null) ? 0 : this.combineId.hashCode();
    return h$;
  }

  @SerializedName("isCombineBilling")
  @Override
  public Boolean isCombineBilling() {
    return isCombineBilling;
  }

  /**
   * The JSON key newPlate maps to isNewUser.
   */
  @SerializedName("newPlate")
  @Override
  public Boolean isNewUser() {
    return isNewUser;
  }

  /**
   * The JSON key hasRegisterUser maps to isVip, which is a separate property from hasVip, whose
   * key is hasVip.
   */
  @SerializedName("hasRegisterUser")
  @Override
  public Boolean isVip() {
    return isVip;
  }

  @SerializedName("laterPaidAmount")
  @Override
  public Integer laterPaidAmount() {
    return laterPaidAmount;
  }

  @SerializedName("money")
  @Override
  public Integer money() {
    return money;
  }

  @SerializedName("orderNumber")
  @Override
  public String orderNumber() {
    return orderNumber;
  }

  /**
   * The JSON key paidPrice maps to paidAmount. prepaidAmount and laterPaidAmount keep their own
   * names as keys.
   */
  @SerializedName("paidPrice")
  @Override
  public Integer paidAmount() {
    return paidAmount;
  }

  /**
   * Returns the same list reference held by the field, without wrapping it.
   */
  @SerializedName("parkPlaceList")
  @Override
  public List<String> parkPlaceList() {
    return parkPlaceList;
  }

  @SerializedName("parkingNumber")
  @Override
  public String parkingNumber() {
    return parkingNumber;
  }

  @SerializedName("parkingStreet")
  @Override
  public String parkingStreet() {
    return parkingStreet;
  }

  /**
   * The JSON key streetId maps to parkingStreetId.
   */
  @SerializedName("streetId")
  @Override
  public String parkingStreetId() {
    return parkingStreetId;
  }

  @SerializedName("payTime")
  @Override
  public String payTime() {
    return payTime;
  }

  @SerializedName("plateColor")
  @Override
  public String plateColor() {
    return plateColor;
  }

  @SerializedName("prepaidAmount")
  @Override
  public Integer prepaidAmount() {
    return prepaidAmount;
  }

  @SerializedName("prepaidMethod")
  @Override
  public String prepaidMethod() {
    return prepaidMethod;
  }

  @SerializedName("reasonForWaiver")
  @Override
  public String reasonForWaiver() {
    return reasonForWaiver;
  }

  @SerializedName("refundAmount")
  @Override
  public Integer refundAmount() {
    return refundAmount;
  }

  @SerializedName("startTime")
  @Override
  public String startTime() {
    return startTime;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @SerializedName("streetType")
  @Override
  public String streetType() {
    return streetType;
  }

  /**
   * Lists all 39 properties in constructor order under their accessor names, not their JSON keys.
   * String concatenation prints any null value as the text null.
   */
  @Override
  public String toString() {
    // The label is the parent type's name, not this class's. encryptedPlateNumber is printed as
    // stored, so any log that prints this object writes that value out.
    return "OrderDetailsResponse{"
        + "orderNumber=" + orderNumber + ", "
        + "parkingStreetId=" + parkingStreetId + ", "
        + "parkingStreet=" + parkingStreet + ", "
        + "parkingNumber=" + parkingNumber + ", "
        + "encryptedPlateNumber=" + encryptedPlateNumber + ", "
        + "status=" + status + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "duration=" + duration + ", "
        + "prepaidAmount=" + prepaidAmount + ", "
        + "prepaidMethod=" + prepaidMethod + ", "
        + "refundAmount=" + refundAmount + ", "
        + "laterPaidAmount=" + laterPaidAmount + ", "
        + "totalAmount=" + totalAmount + ", "
        + "reasonForWaiver=" + reasonForWaiver + ", "
        + "paidAmount=" + paidAmount + ", "
        + "canFreeOrder=" + canFreeOrder + ", "
        + "plateColor=" + plateColor + ", "
        + "isVip=" + isVip + ", "
        + "isNewUser=" + isNewUser + ", "
        + "canChangeParkPlace=" + canChangeParkPlace + ", "
        + "parkPlaceList=" + parkPlaceList + ", "
        + "deviceType=" + deviceType + ", "
        + "verifyFlag=" + verifyFlag + ", "
        + "couponPrice=" + couponPrice + ", "
        + "hasPayment=" + hasPayment + ", "
        + "hasPlateBind=" + hasPlateBind + ", "
        + "hasVip=" + hasVip + ", "
        + "money=" + money + ", "
        + "verifyTime=" + verifyTime + ", "
        + "forbidTimeStr=" + forbidTimeStr + ", "
        + "isCombineBilling=" + isCombineBilling + ", "
        + "arrearsMoney=" + arrearsMoney + ", "
        + "arrearsCount=" + arrearsCount + ", "
        + "arrearsIds=" + arrearsIds + ", "
        + "beforePaid=" + beforePaid + ", "
        + "streetType=" + streetType + ", "
        + "payTime=" + payTime + ", "
        + "combineId=" + combineId
        + "}";
  }

  /**
   * totalAmount is kept separately from paidAmount, prepaidAmount, laterPaidAmount and
   * refundAmount; nothing in this class derives it from them or checks it against them.
   */
  @SerializedName("totalAmount")
  @Override
  public Integer totalAmount() {
    return totalAmount;
  }

  @SerializedName("verifyFlag")
  @Override
  public String verifyFlag() {
    return verifyFlag;
  }

  /**
   * Like every accessor here, it returns the value set in the constructor, and may return null
   * because verifyTime is optional.
   */
  @SerializedName("verifyTime")
  @Override
  public String verifyTime() {
    return verifyTime;
  }

}
