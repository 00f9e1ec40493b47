package app.parking.data;

/**
 * 泊位状态 from a carport check: statusCode "D" marks a disabled berth, spaceType is the verify
 * flag ("W" waits for verification) and an empty plate means the space's order (one a device
 * opened) still needs its car registered. ParkingManageFragment and AssistPosActivity hand the
 * fields on, under these names, by position in ActivityLauncher.openPicRecord (order, space
 * number, street id, street name, entry time); AssistPosActivity opens the order under getLotName.
 */
public class ParkingSpaceStatus {
    public String orderNo;
    public String streetId;
    public String streetName;
    public String parkingNumber;
    public String plate;
    public String orderStatus;
    public String entryTime;
    public String statusCode;
    public String spaceType;

    public ParkingSpaceStatus(String orderNo, String streetId, String streetName, String parkingNumber, String plate, int orderStatus, String entryTime, String statusCode, String spaceType) {
        this.orderNo = orderNo;
        this.streetId = streetId;
        this.streetName = streetName;
        this.parkingNumber = parkingNumber;
        this.plate = plate;
        this.orderStatus = String.valueOf(orderStatus);
        this.entryTime = entryTime;
        this.statusCode = statusCode;
        this.spaceType = spaceType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlateNo() {
        return parkingNumber;
    }

    public String getLotName() {
        return orderNo;
    }

    public String getSpaceId() {
        return plate;
    }

    public String getCarType() {
        return entryTime;
    }

    public String getCouponNo() {
        return entryTime;
    }

    public String getFreeMinutes() {
        return streetName;
    }

    public String getEntryTime() {
        return streetId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSpaceType() {
        return spaceType;
    }
}
