/*
 * Carries one irregular-parking record. The constructor stores the six values and each getter
 * returns one of them, with no checks or derived fields.
 */
package app.parking.data;

/**
 * 停车不规范记录.
 */
public class IrregularRecord {
    public String recordId;
    public String createTime;
    public String carNumber;
    public int plateColor;
    public String streetName;
    /**
     * parkCode and streetName are independent strings. Nothing here checks that the code belongs
     * to that street.
     */
    public String parkCode;

    public IrregularRecord(String recordId, String createTime, String carNumber, int plateColor, String streetName, String parkCode) {
        this.recordId = recordId;
        this.createTime = createTime;
        this.carNumber = carNumber;
        this.plateColor = plateColor;
        this.streetName = streetName;
        this.parkCode = parkCode;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getParkCode() {
        return parkCode;
    }
}
