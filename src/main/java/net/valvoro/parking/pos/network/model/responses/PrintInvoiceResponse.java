/*
 * Carries one print record's fields as plain mutable state with no behaviour. Each public field
 * has a matching getter and setter that pass the value straight through, so direct field access
 * and accessor calls are interchangeable. Only color is an int and defaults to 0 when unset; the
 * other fields are Strings that stay null until assigned.
 */
package net.valvoro.parking.pos.network.model.responses;

public class PrintInvoiceResponse {
  public int color;
  public String createTime;
  public String effectiveFlag;
  public String id;
  public String number;
  public String objectId;
  /**
   * orderIds is held as one String rather than a collection, so whatever it contains is not split
   * here or checked against orderId.
   */
  public String orderId;
  public String orderIds;
  public String parkingCode;
  public String posUser;
  public String scanUser;
  /**
   * The street fields are kept side by side without any cross-check, so a streetId and a
   * streetName set separately may disagree.
   */
  public String streetAddress;
  public String streetId;
  public String streetName;
  public String streetType;

  public int getColor() {
    return color;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getEffectiveFlag() {
    return effectiveFlag;
  }

  public String getId() {
    return id;
  }

  public String getNumber() {
    return number;
  }

  public String getObjectId() {
    return objectId;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderIds() {
    return orderIds;
  }

  public String getParkingCode() {
    return parkingCode;
  }

  public String getPosUser() {
    return posUser;
  }

  public String getScanUser() {
    return scanUser;
  }

  public String getStreetAddress() {
    return streetAddress;
  }

  public String getStreetId() {
    return streetId;
  }

  public String getStreetName() {
    return streetName;
  }

  public String getStreetType() {
    return streetType;
  }

  /**
   * Any int is stored unchecked, and a color set to 0 here looks the same as one never set.
   */
  public void setColor(int color) {
    this.color = color;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setEffectiveFlag(String effectiveFlag) {
    this.effectiveFlag = effectiveFlag;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderIds(String orderIds) {
    this.orderIds = orderIds;
  }

  public void setParkingCode(String parkingCode) {
    this.parkingCode = parkingCode;
  }

  public void setPosUser(String posUser) {
    this.posUser = posUser;
  }

  public void setScanUser(String scanUser) {
    this.scanUser = scanUser;
  }

  public void setStreetAddress(String streetAddress) {
    this.streetAddress = streetAddress;
  }

  public void setStreetId(String streetId) {
    this.streetId = streetId;
  }

  public void setStreetName(String streetName) {
    this.streetName = streetName;
  }

  public void setStreetType(String streetType) {
    this.streetType = streetType;
  }
}
