/*
 * Holds one printed-invoice row in six public fields, set once by the constructor and read back
 * unchanged.
 */
package app.parking.data;

/**
 * 打印发票记录: districtName is the street, streetName the carport code.
 */
public class InvoiceItem {
    public String createTime;
    public String carNumber;
    /**
     * plateColor is an int code that is passed through without checks.
     */
    public int plateColor;
    public String districtName;
    public String streetName;
    /**
     * orderIds holds the invoiced orders as one string. This class does not split or count them.
     */
    public String orderIds;

    public InvoiceItem(String createTime, String carNumber, int plateColor, String districtName, String streetName, String orderIds) {
        this.createTime = createTime;
        this.carNumber = carNumber;
        this.plateColor = plateColor;
        this.districtName = districtName;
        this.streetName = streetName;
        this.orderIds = orderIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getOrderIds() {
        return orderIds;
    }
}
