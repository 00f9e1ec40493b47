/*
 * Holds the detail of one reported fault in public fields with no getters, so callers read, and
 * may overwrite, the fields directly.
 */
package app.parking.data;

import java.util.List;

/**
 * 故障详情; processing is null until the issue is handled.
 */
public class ItemDetail {
    public String category;
    public String parkingLot;
    public String parkingCode;
    public String address;
    public double latitude;
    public double longitude;
    public String content;
    public List<Picture> pictures;
    public String reportTime;
    public String reporter;
    public String status;
    /**
     * Code reading processing must check for null before using it. status is separate text and is
     * not derived from processing.
     */
    public ProcessInfo processing;

    public ItemDetail(String category, String parkingLot, String parkingCode, String address, double latitude, double longitude, String content, List<Picture> pictures, String reportTime, String reporter, String status, ProcessInfo processing) {
        this.category = category;
        this.parkingLot = parkingLot;
        this.parkingCode = parkingCode;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.content = content;
        this.pictures = pictures;
        this.reportTime = reportTime;
        this.reporter = reporter;
        this.status = status;
        this.processing = processing;
    }
}
