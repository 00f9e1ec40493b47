/*
 * Holds a plate number, plate color, notify id, name and log content as public fields, with
 * getters and setters that read or assign them directly and do no validation.
 */
package net.valvoro.parking.pos.network.model.responses;

public class ArrearUploadResponse {

    public String notifyId;
    public String plateNumber;
    /**
     * plateColor reads 0 when never set.
     */
    public int plateColor;
    public String logContent;
    public String notifyName;

    public ArrearUploadResponse() {

    }

    public String getLogContent() {
        return logContent;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getNotifyName() {
        return notifyName;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotifyName(String notifyName) {
        this.notifyName = notifyName;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
