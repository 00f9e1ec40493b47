/*
 * Holds one detail record as flat, mutable public fields, each also reachable through a plain
 * getter and setter with no checks, copying or conversion. Several groups carry the same kind of
 * data for different parties. The identity-prefixed fields, the car-prefixed fields and the
 * unprefixed posName, posAccount, invitationCode and invitationTime each hold a name, an account,
 * an invitation code and a time. Amounts and all times are kept as text, while integral and both
 * colour fields are int. A missing value therefore reads as null for text and the list but as 0
 * for numbers.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every String and
 * the List null and every int 0 until fields are assigned directly or through setters.
 */
public class PopularizeDetailResponse {

    /**
     * Kept apart from invitationTime and from the car-prefixed invitation time; the class never
     * copies one into another, so each must be set on its own.
     */
    public String identityInvitationTime;
    public String orderId;
    /**
     * The order, paid, price and money amounts are Strings, so any arithmetic or comparison needs
     * the caller to parse them; the class keeps whatever text it was given, including null.
     */
    public String orderPrice;
    /**
     * orderIdShort and payIdShort sit beside orderId and payId with no link in code; setting the
     * full id does not fill the short one, and the reverse is also true.
     */
    public String orderIdShort;
    public String paidPrice;
    public String payIdShort;
    public String payTime;
    public String id;
    public String recordId;
    public String identityId;
    public String identityPosName;
    public String identityPosAccount;
    public String identityInvitationCode;
    /**
     * identityProcessTime is a separate value from identityInvitationTime; the carProcessTime and
     * carInvitationTime pair below mirrors this split.
     */
    public String identityProcessTime;
    public String identityTypeFormat;
    public String plateLogId;
    public String invitationCode;
    public String invitationTime;
    /**
     * The car-prefixed block repeats the identity-prefixed block field for field, except that it
     * has no counterpart to identityId.
     */
    public String carPosName;
    public String carPosAccount;
    public String carInvitationCode;
    public String carInvitationTime;
    public String carProcessTime;
    public String carTypeFormat;
    /**
     * methodFormat pairs with method and typeFormat with type, but nothing here derives one from
     * the other, so both must be set for them to agree; the identity, car and createOrder
     * TypeFormat fields have no raw value field beside them.
     */
    public String methodFormat;
    public String method;
    public String payId;
    public String typeFormat;
    public String type;
    public String posName;
    public String posAccount;
    public String price;
    public String money;
    /**
     * integral is the only int among the amount-like fields, so unlike price or money it can never
     * be null and reads 0 when never set.
     */
    public int integral;
    /**
     * number with color and plateNumber with plateColor form two independent number-and-int-colour
     * pairs; setting one pair leaves the other untouched.
     */
    public String number;
    public int color;
    public String plateNumber;
    public int plateColor;
    public String poId;
    public String createTime;
    public String eventTime;
    public String phone;
    public String rechargeTime;
    public String createOrderTypeFormat;
    public String createOrderTime;
    /**
     * Holds raw text only; nothing in this class parses or checks it.
     */
    public String json;
    /**
     * The only collection field; it stays null, not empty, until assigned.
     */
    public List<String> orderIdList;

    public String getCarInvitationCode() {
        return carInvitationCode;
    }

    public String getCarInvitationTime() {
        return carInvitationTime;
    }

    public String getCarPosAccount() {
        return carPosAccount;
    }

    public String getCarPosName() {
        return carPosName;
    }

    public String getCarProcessTime() {
        return carProcessTime;
    }

    public String getCarTypeFormat() {
        return carTypeFormat;
    }

    /**
     * Returns 0 when color was never set, which cannot be told apart from an explicit 0.
     */
    public int getColor() {
        return color;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public String getCreateOrderTypeFormat() {
        return createOrderTypeFormat;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getId() {
        return id;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityInvitationCode() {
        return identityInvitationCode;
    }

    public String getIdentityInvitationTime() {
        return identityInvitationTime;
    }

    public String getIdentityPosAccount() {
        return identityPosAccount;
    }

    public String getIdentityPosName() {
        return identityPosName;
    }

    public String getIdentityProcessTime() {
        return identityProcessTime;
    }

    public String getIdentityTypeFormat() {
        return identityTypeFormat;
    }

    public int getIntegral() {
        return integral;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationTime() {
        return invitationTime;
    }

    public String getJson() {
        return json;
    }

    public String getMethod() {
        return method;
    }

    public String getMethodFormat() {
        return methodFormat;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by everyone else
     * holding this object.
     */
    public List<String> getOrderIdList() {
        return orderIdList;
    }

    public String getOrderIdShort() {
        return orderIdShort;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayIdShort() {
        return payIdShort;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Like getColor, yields 0 for an unset value.
     */
    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateLogId() {
        return plateLogId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPoId() {
        return poId;
    }

    public String getPosAccount() {
        return posAccount;
    }

    public String getPosName() {
        return posName;
    }

    public String getPrice() {
        return price;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getType() {
        return type;
    }

    public String getTypeFormat() {
        return typeFormat;
    }

    public void setCarInvitationCode(String carInvitationCode) {
        this.carInvitationCode = carInvitationCode;
    }

    public void setCarInvitationTime(String carInvitationTime) {
        this.carInvitationTime = carInvitationTime;
    }

    public void setCarPosAccount(String carPosAccount) {
        this.carPosAccount = carPosAccount;
    }

    public void setCarPosName(String carPosName) {
        this.carPosName = carPosName;
    }

    public void setCarProcessTime(String carProcessTime) {
        this.carProcessTime = carProcessTime;
    }

    public void setCarTypeFormat(String carTypeFormat) {
        this.carTypeFormat = carTypeFormat;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public void setCreateOrderTypeFormat(String createOrderTypeFormat) {
        this.createOrderTypeFormat = createOrderTypeFormat;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setIdentityInvitationCode(String identityInvitationCode) {
        this.identityInvitationCode = identityInvitationCode;
    }

    public void setIdentityInvitationTime(String identityInvitationTime) {
        this.identityInvitationTime = identityInvitationTime;
    }

    public void setIdentityPosAccount(String identityPosAccount) {
        this.identityPosAccount = identityPosAccount;
    }

    public void setIdentityPosName(String identityPosName) {
        this.identityPosName = identityPosName;
    }

    public void setIdentityProcessTime(String identityProcessTime) {
        this.identityProcessTime = identityProcessTime;
    }

    public void setIdentityTypeFormat(String identityTypeFormat) {
        this.identityTypeFormat = identityTypeFormat;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationTime(String invitationTime) {
        this.invitationTime = invitationTime;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMethodFormat(String methodFormat) {
        this.methodFormat = methodFormat;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here; null is accepted as is.
     */
    public void setOrderIdList(List<String> orderIdList) {
        this.orderIdList = orderIdList;
    }

    public void setOrderIdShort(String orderIdShort) {
        this.orderIdShort = orderIdShort;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPaidPrice(String paidPrice) {
        this.paidPrice = paidPrice;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayIdShort(String payIdShort) {
        this.payIdShort = payIdShort;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Any int is stored; there is no range check on the colour value.
     */
    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateLogId(String plateLogId) {
        this.plateLogId = plateLogId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public void setPosAccount(String posAccount) {
        this.posAccount = posAccount;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeFormat(String typeFormat) {
        this.typeFormat = typeFormat;
    }
}
