/*
 * Holds one illegal-parking verification record in twelve public fields set by a single
 * constructor, read back through matching getters with no validation or conversion. The main
 * picture and the full list are kept in two separate fields, and nothing here ties them together.
 * A caller that changes one must update the other itself.
 */
package app.parking.data;

import java.util.List;

/**
 * 违停核验记录: imageUrl is the main picture, imageUrls all of them.
 */
public class FoulVerifyRecord {
    public String id;
    public String foulTime;
    public String foulReason;
    public int plateColor;
    public String carNumber;
    public String streetName;
    public String verifyStatus;
    public String imageUrl;
    /**
     * The list reference passed in is stored and returned directly, so it is shared with the
     * caller, not copied.
     */
    public List<String> imageUrls;
    /**
     * Longitude and latitude are raw doubles. A record built without a position carries whatever
     * values the caller passed, 0.0 included, and nothing marks them as absent.
     */
    public double longitude;
    public double latitude;
    public String remark;

    public FoulVerifyRecord(String id, String foulTime, String foulReason, int plateColor, String carNumber, String streetName, String verifyStatus, String imageUrl, List<String> imageUrls, double longitude, double latitude, String remark) {
        this.id = id;
        this.foulTime = foulTime;
        this.foulReason = foulReason;
        this.plateColor = plateColor;
        this.carNumber = carNumber;
        this.streetName = streetName;
        this.verifyStatus = verifyStatus;
        this.imageUrl = imageUrl;
        this.imageUrls = imageUrls;
        this.longitude = longitude;
        this.latitude = latitude;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getFoulTime() {
        return foulTime;
    }

    public String getFoulReason() {
        return foulReason;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getRemark() {
        return remark;
    }
}
