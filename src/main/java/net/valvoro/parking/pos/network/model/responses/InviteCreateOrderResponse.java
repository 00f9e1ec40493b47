/*
 * Mutable holder for a response with two user ids, an order id, an object id, a number, a color
 * code, an effective flag and a creation time; every field is public and its getter and setter
 * only read or write it.
 */
package net.valvoro.parking.pos.network.model.responses;

public class InviteCreateOrderResponse {


    public String posUser; //用户id


    public String scanUser;  //用户id


    public String orderId; //订单id

    public String objectId;

    public String number;

    public String id;

    public String effectiveFlag;

    /**
     * createTime stays the sender's string and is never parsed.
     */
    public String createTime;

    /**
     * color defaults to 0 when never set, the same as a real code of 0.
     */
    public int color;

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

    public String getPosUser() {
        return posUser;
    }

    public String getScanUser() {
        return scanUser;
    }

    /**
     * Setters apply no checks and change no other field.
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

    public void setPosUser(String posUser) {
        this.posUser = posUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }
}
