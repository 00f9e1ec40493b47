package app.parking.data;

/**
 * 车牌识别结果: the plate, the picture it was read from and its colour code.
 */
public class PlateResult {
    public String plateNumber;
    public String picPath;
    public int plateColor;

    public PlateResult(String plateNumber, String picPath, int plateColor) {
        this.plateNumber = plateNumber;
        this.picPath = picPath;
        this.plateColor = plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public int getCarType() {
        return plateColor;
    }
}
