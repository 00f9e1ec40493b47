/*
 * Holds the current duty record as five public string fields with plain getters and setters and no
 * logic; each reads null until assigned.
 */
package net.valvoro.parking.pos.network.model.responses;

/** 当前值班信息响应 */
public class DutyInfoResponse {

    /**
     * endTime and startTime stay strings, so comparing or measuring a shift needs them parsed
     * first; no order between them is checked.
     */
    public String endTime;
    public String posUserId;
    public String posUserName;
    public String recordId;
    public String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getPosUserId() {
        return posUserId;
    }

    public String getPosUserName() {
        return posUserName;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPosUserId(String posUserId) {
        this.posUserId = posUserId;
    }

    public void setPosUserName(String posUserName) {
        this.posUserName = posUserName;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
