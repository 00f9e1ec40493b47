/*
 * A plain holder for one reported order's detail, with public fields and getters only; it adds
 * streetId and workStatus to the fields of MistakeCarNumberResponse and calls its id orderId.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * Detail of an order reported with a wrong plate number. workStatus "1" marks a handled report.
 */
public class MistakeDetailResponse {

    public String orderId;
    public String parkingNumber;
    public String parkingStreet;
    public String numberPlate;
    public int orderStatus;
    public String time;
    public int plateColor;
    public int price;
    /**
     * May be null; the getter returns this list itself.
     */
    public List<FileInfoResponse> fileList;
    public String streetId;
    /**
     * Held as a String, so a check for the handled state compares text, for example
     * "1".equals(workStatus), which also copes with null.
     */
    public String workStatus;

    public String getOrderId() {
        return orderId;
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

    public String getStreetId() {
        return streetId;
    }

    public String getWorkStatus() {
        return workStatus;
    }
}
