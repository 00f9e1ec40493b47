package net.valvoro.parking.pos.network.model.responses;

/**
 * One plate whose owner phone was entered by the attendant.
 */
public class InputPhoneResponse {

    public int plateColor;
    public String plateNumber;
    public String createTime;
    public String phone;

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }
}
