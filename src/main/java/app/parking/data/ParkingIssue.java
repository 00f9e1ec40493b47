/*
 * Holds one fault-report row in six public fields set by the constructor. There are no getters, so
 * callers read the fields directly.
 */
package app.parking.data;

/**
 * 故障上报记录.
 */
public class ParkingIssue {
    public String id;
    public String status;
    public String createTime;
    public String category;
    public String parkingLot;
    public String parkingCode;

    public ParkingIssue(String id, String status, String createTime, String category, String parkingLot, String parkingCode) {
        this.id = id;
        this.status = status;
        this.createTime = createTime;
        this.category = category;
        this.parkingLot = parkingLot;
        this.parkingCode = parkingCode;
    }
}
