package app.parking.data;

/**
 * 班次: the duty area id, the shift name, its start and end as yyyy-MM-dd HH:mm:ss text and the
 * shift id.
 */
public class PageInfo {
    public String id;
    public String name;
    public String startTime;
    public String endTime;
    public String shiftId;

    public PageInfo(String id, String name, String startTime, String endTime, String shiftId) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.shiftId = shiftId;
    }

    public String getId() {
        return id;
    }

    public String getAreaId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShiftId() {
        return shiftId;
    }
}
