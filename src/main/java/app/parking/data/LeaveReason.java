/*
 * Holds one temporary-leave record in four public fields, set by the constructor and returned
 * unchanged by getters.
 */
package app.parking.data;

/**
 * 暂离记录: duration is in minutes.
 */
public class LeaveReason {
    public String id;
    public String createTime;
    public String reason;
    /**
     * For example, 90 means an hour and a half.
     */
    public int duration;

    public LeaveReason(String id, String createTime, String reason, int duration) {
        this.id = id;
        this.createTime = createTime;
        this.reason = reason;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReason() {
        return reason;
    }

    public int getDuration() {
        return duration;
    }
}
