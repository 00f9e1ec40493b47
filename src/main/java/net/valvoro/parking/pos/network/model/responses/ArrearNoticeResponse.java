/*
 * Carries a notice entry as mutable data: identifiers, plate number and int plate color, a name,
 * log text, a begin time as text and an int notifyStatus. Fields are public, and each getter or
 * setter reads or assigns its field directly.
 */
package net.valvoro.parking.pos.network.model.responses;

public class ArrearNoticeResponse {

    public String detailId;
    public String notifyId;
    public String orderId;
    public String parkplaceCode;
    public String plateNumber;
    public String notifyName;
    /**
     * plateColor is an int code that reads 0 when never set.
     */
    public int plateColor;
    public String logContent;
    public String beginTime;
    /**
     * notifyStatus is an int code with no constants defined here. It reads 0 when never set, which
     * cannot be told apart from a real 0 status.
     */
    public int notifyStatus;

    /**
     * Leaves the String fields null and the int fields 0 until they are set.
     */
    public ArrearNoticeResponse() {

    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDetailId() {
        return detailId;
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

    public int getNotifyStatus() {
        return notifyStatus;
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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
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

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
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

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
