/*
 * Holds one sign-in or sign-off record, but its getters carry names unrelated to the fields they
 * return.
 */
package app.parking.data;

/**
 * 打卡结果: the time, the place and the photo of a sign-in or sign-off.
 */
public class SignInResult {
    public String time;
    public String pointName;
    public String fileUrl;
    public String fileUrls;

    public SignInResult(String time, String pointName, String fileUrl, String fileUrls) {
        this.time = time;
        this.pointName = pointName;
        this.fileUrl = fileUrl;
        this.fileUrls = fileUrls;
    }

    public String getEntryTime() {
        return time;
    }

    /**
     * Returns the place name, not a time.
     */
    public String getExitTime() {
        return pointName;
    }

    /**
     * Returns the photo url.
     */
    public String getParkingLot() {
        return fileUrl;
    }

    /**
     * Returns fileUrls, not a car type.
     */
    public String getCarType() {
        return fileUrls;
    }
}
