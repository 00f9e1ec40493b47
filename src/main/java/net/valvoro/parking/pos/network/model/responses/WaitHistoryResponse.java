/*
 * Mutable data holder for one waiting-history record, with nineteen public fields, each paired
 * with a getter and setter that read or assign it directly, with no checks or conversion. Because
 * the fields are public, callers can also set them without the accessors. Unset String fields stay
 * null and unset int fields stay 0, so a stored 0 cannot be told apart from a value that was never
 * set.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * Only the implicit no-argument constructor exists, so every instance starts with all fields at
 * their defaults until something sets them.
 */
public class WaitHistoryResponse {

    public String id;
    public int arrears45;
    public int notVip;
    public int outPlateBind;
    public int moreArrears;
    public int status;
    public int corpseCar;
    public int plateBind;
    public String parkplaceCode;
    public String beginTime;
    public String verifyFlag;
    public String operatorId;
    public String posUserId;
    public int plateUnpaid;
    public String type;
    public String processTime;
    public int plateAuthentication;
    /**
     * Held as an int here, whereas VerifyListResponse carries plateColor as a String, so moving
     * the value between the two needs an explicit conversion.
     */
    public int plateColor;
    public String platenumberSystem;

    public String getId() {
        return id;
    }

    /**
     * Setters store the argument as given: null is accepted for String fields, and any int,
     * negatives included, for int fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getArrears45() {
        return arrears45;
    }

    public void setArrears45(int arrears45) {
        this.arrears45 = arrears45;
    }

    public int getNotVip() {
        return notVip;
    }

    public void setNotVip(int notVip) {
        this.notVip = notVip;
    }

    public int getOutPlateBind() {
        return outPlateBind;
    }

    public void setOutPlateBind(int outPlateBind) {
        this.outPlateBind = outPlateBind;
    }

    public int getMoreArrears() {
        return moreArrears;
    }

    public void setMoreArrears(int moreArrears) {
        this.moreArrears = moreArrears;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCorpseCar() {
        return corpseCar;
    }

    public void setCorpseCar(int corpseCar) {
        this.corpseCar = corpseCar;
    }

    public int getPlateBind() {
        return plateBind;
    }

    public void setPlateBind(int plateBind) {
        this.plateBind = plateBind;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getPosUserId() {
        return posUserId;
    }

    public void setPosUserId(String posUserId) {
        this.posUserId = posUserId;
    }

    public int getPlateUnpaid() {
        return plateUnpaid;
    }

    public void setPlateUnpaid(int plateUnpaid) {
        this.plateUnpaid = plateUnpaid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public int getPlateAuthentication() {
        return plateAuthentication;
    }

    public void setPlateAuthentication(int plateAuthentication) {
        this.plateAuthentication = plateAuthentication;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public void setPlatenumberSystem(String platenumberSystem) {
        this.platenumberSystem = platenumberSystem;
    }
}
