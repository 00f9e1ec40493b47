package app.parking.data;

/**
 * 预付信息 of a work order: the plate, the prepay time as text and the plate colour code.
 */
public class PrepaidInfo {
    public String plateNumber;
    public String prepayTime;
    public int plateColor;

    public PrepaidInfo(String plateNumber, String prepayTime, int plateColor) {
        this.plateNumber = plateNumber;
        this.prepayTime = prepayTime;
        this.plateColor = plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPrepayTime() {
        return prepayTime;
    }

    public int getPlateColor() {
        return plateColor;
    }
}
