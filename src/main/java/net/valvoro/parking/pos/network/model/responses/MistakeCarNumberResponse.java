/*
 * A plain holder for one reported order, with public fields and getters only.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * One order reported with a wrong plate number, with its evidence files.
 */
public class MistakeCarNumberResponse {

    public String id;
    public String parkingNumber;
    public String parkingStreet;
    public String numberPlate;
    /**
     * orderStatus and plateColor are int codes that default to 0, so an unset value reads as 0.
     */
    public int orderStatus;
    public String time;
    public int plateColor;
    public int price;
    /**
     * Null until set; getFileList returns this same list, so changes made through the getter alter
     * this object's list.
     */
    public List<FileInfoResponse> fileList;

    public String getId() {
        return id;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public String getParkingStreet() {
        return parkingStreet;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getTime() {
        return time;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public int getPrice() {
        return price;
    }

    public List<FileInfoResponse> getFileList() {
        return fileList;
    }
}
