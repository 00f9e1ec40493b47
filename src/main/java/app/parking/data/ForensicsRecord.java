/*
 * Carries one row of the forensics list. The constructor copies its five arguments into public
 * fields, and each getter returns one of them unchanged.
 */
package app.parking.data;

/**
 * 取证记录.
 */
public class ForensicsRecord {
    /**
     * recordId is the only identifier here. It is kept as text and is never checked for null or
     * emptiness.
     */
    public String recordId;
    public String createTime;
    public String location;
    public int plateColor;
    public String carNumber;

    public ForensicsRecord(String recordId, String createTime, String location, int plateColor, String carNumber) {
        this.recordId = recordId;
        this.createTime = createTime;
        this.location = location;
        this.plateColor = plateColor;
        this.carNumber = carNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLocation() {
        return location;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getCarNumber() {
        return carNumber;
    }
}
