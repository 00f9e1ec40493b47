/*
 * Mutable record of one vehicle entry: id, name, phone, vehicle type, remark, integer status,
 * plate and card number, each set once by the constructor in that argument order and read through
 * a getter of the same name; no value is checked, so nulls pass through.
 */
package app.parking.data;

public class PlateInfo {
    public String id;
    public String name;
    public String phone;
    public String vehicleType;
    public String remark;
    public int status;
    public String plate;
    public String cardNo;

    public PlateInfo(String id, String name, String phone, String vehicleType, String remark, int status, String plate, String cardNo) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.vehicleType = vehicleType;
        this.remark = remark;
        this.status = status;
        this.plate = plate;
        this.cardNo = cardNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getPlate() {
        return plate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
