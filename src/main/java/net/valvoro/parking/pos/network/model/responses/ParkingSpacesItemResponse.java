/*
 * Holds one parking-space entry as eight public String fields filled by the constructor, plus
 * isOnline, which the constructor leaves null. Getters and a few setters read and replace these
 * fields.
 */
package net.valvoro.parking.pos.network.model.responses;

public class ParkingSpacesItemResponse {
    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields.
     */
    public ParkingSpacesItemResponse(String deviceType, String streetName, String code, String coverUp, String id, String forbidTimeStr, String streetId, String status) {
        this.deviceType = deviceType;
        this.streetName = streetName;
        this.code = code;
        this.coverUp = coverUp;
        this.id = id;
        this.forbidTimeStr = forbidTimeStr;
        this.streetId = streetId;
        this.status = status;
    }


    public String id() {
        return id;
    }

    public void setForbidTimeStr(String forbidTimeStr) {
        this.forbidTimeStr = forbidTimeStr;
    }

    public String forbidTimeStr() {
        return forbidTimeStr;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String deviceType() {
        return deviceType;
    }

    public String streetName() {
        return streetName;
    }

    /**
     * Returns the code field; no accessor is named code.
     */
    public String number() {
        return code;
    }

    public String streetId() {
        return streetId;
    }

    public String coverUp() {
        return coverUp;
    }

    public void setCoverUp(String coverUp) {
        this.coverUp = coverUp;
    }

    /**
     * isOnline is the one field the constructor does not set, so isOnline() returns null until
     * this method runs or the field is written directly.
     */
    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String isOnline() {
        return isOnline;
    }

    public String id;
    public String streetId;
    public String streetName;
    public String code;
    public String coverUp;
    public String status;
    public String forbidTimeStr;
    public String deviceType;
    public String isOnline;

    public String status() {return status;}

}
