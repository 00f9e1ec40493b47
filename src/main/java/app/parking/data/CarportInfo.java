/*
 * Holds the attendant's profile. Its many getters alias only a few fields: several return name,
 * many return jobNumber, and the rest return phone, operatorName, wechatLinked and invitationCode.
 * As a CarportStatus, getPlateNo and getRule supply the name and job number that the watermark
 * prints.
 */
package app.parking.data;

import app.model.CarportStatus;

/**
 * 当前收费员资料: the signed-in attendant's name, job number and phone, the operator the attendant
 * works for, whether a WeChat account is linked, and the invitation code. Photo watermarks print the
 * name and, in brackets, the job number; the screens read those two under the names below.
 */
public class CarportInfo implements CarportStatus {
    public String name;
    public String jobNumber;
    public String phone;
    public String operatorName;
    /**
     * Stored by the constructor, but no getter here returns it.
     */
    public int operatorId;
    public boolean wechatLinked;
    public String invitationCode;

    public CarportInfo(String name, String jobNumber, String phone, String operatorName, int operatorId,
                       boolean wechatLinked, String invitationCode) {
        this.name = name;
        this.jobNumber = jobNumber;
        this.phone = phone;
        this.operatorName = operatorName;
        this.operatorId = operatorId;
        this.wechatLinked = wechatLinked;
        this.invitationCode = invitationCode;
    }

    /**
     * This and the next five getters all return name.
     */
    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return name;
    }

    public String getPlateNumber() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getParkingName() {
        return name;
    }

    public String getCarportName() {
        return name;
    }

    /**
     * The CarportStatus accessor, through which the watermark reads the name.
     */
    @Override
    public String getPlateNo() {
        return name;
    }

    /**
     * This and the following getters up to getRule all return jobNumber.
     */
    public String getJobNumber() {
        return jobNumber;
    }

    public String getNumber() {
        return jobNumber;
    }

    public String getCode() {
        return jobNumber;
    }

    public String getIdNumber() {
        return jobNumber;
    }

    public String getPlateColor() {
        return jobNumber;
    }

    public String getCarportNumber() {
        return jobNumber;
    }

    public String getType() {
        return jobNumber;
    }

    public String getUserCode() {
        return jobNumber;
    }

    public String getParkingCode() {
        return jobNumber;
    }

    public String getPlateType() {
        return jobNumber;
    }

    /**
     * The CarportStatus accessor, through which the watermark reads the job number shown in
     * brackets.
     */
    @Override
    public String getRule() {
        return jobNumber;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns name, and getUserId and getSystemId below return jobNumber.
     */
    public String getTitle() {
        return name;
    }

    public String getUserId() {
        return jobNumber;
    }

    /**
     * Returns operatorName.
     */
    public String getManagedParkingLot() {
        return operatorName;
    }

    /**
     * True when a WeChat account is linked.
     */
    public boolean isBound() {
        return wechatLinked;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getSystemId() {
        return jobNumber;
    }
}
