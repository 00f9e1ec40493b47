/*
 * A plain data holder: public fields, each with a getter that returns it unchanged, and no checks.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * A parking record whose berth may be wrong. color is the plate colour code and status the
 * recognition state.
 */
public class MaybeErrorBerthResponse {

    public String id;
    public String createTime;
    public String platenumberSystem;
    /**
     * Starts at 0, like status; an int cannot be null, so an unset value and a code of 0 look the
     * same.
     */
    public int color;
    public String parkCode;
    public String orderId;
    public String streetId;
    public String streetName;
    public String carInTime;
    /**
     * Kept as a String, unlike the int color and status, so callers read it as text, not as a
     * number.
     */
    public String verifyFlag;
    public int status;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public int getColor() {
        return color;
    }

    public String getParkCode() {
        return parkCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getCarInTime() {
        return carInTime;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public int getStatus() {
        return status;
    }
}
