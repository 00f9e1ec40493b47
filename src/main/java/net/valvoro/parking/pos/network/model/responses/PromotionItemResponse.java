/*
 * Exposes one item's values through getters only. There are no setters, so assigning the public
 * fields directly is the only way to fill or change them. The int fields default to 0 and the
 * String fields to null when never assigned.
 */
package net.valvoro.parking.pos.network.model.responses;

public class PromotionItemResponse {

    /**
     * Most flags here are ints, so an absent value reads as 0.
     */
    public int corpseCar;
    public int moreArrears;
    public int newCar;
    public int notVip;
    public int outPlateBind;
    public String parkplaceCode;
    public int plateAuthentication;
    public int plateBind;
    public int plateColor;
    public int plateUnpaid;
    public String platenumberSystem;
    public String status;
    public int arrears45;


    public int getArrears45() {
        return arrears45;
    }

    public int getCorpseCar() {
        return corpseCar;
    }

    /**
     * getId, getStreetId and getVerifyFlag read fields declared at the end of the class; Java
     * allows this, so the order of the declarations does not matter.
     */
    public String getId() {
        return id;
    }

    public int getMoreArrears() {
        return moreArrears;
    }

    public int getNewCar() {
        return newCar;
    }

    public int getNotVip() {
        return notVip;
    }

    public int getOutPlateBind() {
        return outPlateBind;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public int getPlateAuthentication() {
        return plateAuthentication;
    }

    public int getPlateBind() {
        return plateBind;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public int getPlateUnpaid() {
        return plateUnpaid;
    }

    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public String getStatus() {
        return status;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public String id;
    public String streetId;
    public String verifyFlag;
}
