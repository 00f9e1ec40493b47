/*
 * Carries one row of the help-request list. The constructor stores its ten arguments and the
 * getters read them back. Two getters are aliases: getName returns the plate number and getAddress
 * returns the location.
 */
package app.parking.data;

/**
 * 求助记录: state is the status code.
 */
public class HelpRecord {
    public String id;
    public String createTime;
    public String phone;
    public String carNumber;
    public String location;
    public String content;
    /**
     * state is a bare int code. This class neither checks its range nor maps it to text.
     */
    public int state;
    public double longitude;
    public double latitude;
    public String solveTime;

    public HelpRecord(String id, String createTime, String phone, String carNumber, String location, String content, int state, double longitude, double latitude, String solveTime) {
        this.id = id;
        this.createTime = createTime;
        this.phone = phone;
        this.carNumber = carNumber;
        this.location = location;
        this.content = content;
        this.state = state;
        this.longitude = longitude;
        this.latitude = latitude;
        this.solveTime = solveTime;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    /**
     * Returns the same value as getCarNumber; there is no separate name field.
     */
    public String getName() {
        return carNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return location;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getSolveTime() {
        return solveTime;
    }
}
