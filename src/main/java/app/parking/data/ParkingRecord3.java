/*
 * Holds one suspected wrong-berth record in eleven public fields, set once by the constructor and
 * returned unchanged by getters, with no validation or derived state.
 */
package app.parking.data;

/**
 * 疑似泊位错误记录: recognizeState 0 is unrecognised and 1 recognised; plateType is the verify
 * flag ("W" waits for verification); recordId and ticketId are the order id, empty without an order.
 */
public class ParkingRecord3 {
    public String id;
    public String createTime;
    public String plateNumber;
    public int plateColor;
    public String carportNumber;
    /**
     * Nothing here turns null into empty, so a check for a missing order with isEmpty relies on
     * the builder never passing null.
     */
    public String recordId;
    /**
     * berthCode and carportNumber are two separate strings, and nothing here checks that they
     * agree.
     */
    public String berthCode;
    public String streetName;
    public String inTime;
    /**
     * The verify flag is plain text, so a test for "W" must match that exact string, case
     * included. Any other value is simply stored.
     */
    public String plateType;
    /**
     * recognizeState is stored as given; values other than 0 and 1 are not rejected.
     */
    public int recognizeState;

    public ParkingRecord3(String id, String createTime, String plateNumber, int plateColor, String carportNumber, String recordId, String berthCode, String streetName, String inTime, String plateType, int recognizeState) {
        this.id = id;
        this.createTime = createTime;
        this.plateNumber = plateNumber;
        this.plateColor = plateColor;
        this.carportNumber = carportNumber;
        this.recordId = recordId;
        this.berthCode = berthCode;
        this.streetName = streetName;
        this.inTime = inTime;
        this.plateType = plateType;
        this.recognizeState = recognizeState;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTicketId() {
        return recordId;
    }

    public String getBerthCode() {
        return berthCode;
    }

    public String getImgUrl() {
        return streetName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getInTime() {
        return inTime;
    }

    public String getPlateType() {
        return plateType;
    }

    public int getRecognizeState() {
        return recognizeState;
    }
}
