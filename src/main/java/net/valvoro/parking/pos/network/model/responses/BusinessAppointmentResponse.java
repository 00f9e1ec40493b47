/*
 * Carries one appointment record as public fields: plate number and colour, an order id, a place
 * code, an end time and a remainder, with getters and setters that only read or assign.
 */
package net.valvoro.parking.pos.network.model.responses;

public class BusinessAppointmentResponse {

    public String endTime;
    public String numberPlate;
    public String orderId;
    public String parkplaceCode;
    /**
     * The only int field here, so it defaults to 0 when unset, while every String defaults to
     * null.
     */
    public int plateColor;
    /**
     * Kept as a String, so any conversion is left to the caller.
     */
    public String remainder;

    public BusinessAppointmentResponse() {

    }

    public String getEndTime() {
        return endTime;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getRemainder() {
        return remainder;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }
}
