/*
 * Mutable holder for one vehicle stay, keeping order id, plate, entry and exit time, duration,
 * amount and status all as strings exactly as passed, so any formatting or arithmetic on duration
 * or amount falls to the caller; the constructor sets every field.
 */
package app.parking.data;

/**
 * 车辆信息
 */

public class VehicleInfo {
    public String orderId;
    public String plateNo;
    public String entryTime;
    public String exitTime;
    public String duration;
    public String amount;
    public String status;

    public VehicleInfo(String orderId, String plateNo, String entryTime, String exitTime, String duration, String amount, String status) {
        this.orderId = orderId;
        this.plateNo = plateNo;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.duration = duration;
        this.amount = amount;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getDuration() {
        return duration;
    }

    public String getExitTime() {
        return exitTime;
    }
}
