/*
 * Describes an assigned task as mutable data. It holds street and area identifiers, a task text,
 * operator names and ids kept as single strings, creation and processing details and an int
 * status. Fields are public, and each getter or setter reads or assigns its field directly, with
 * no check.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 指派任务
 */
public class AssignTaskResponse {

    public String id;
    public String streetId;
    public String areaId;
    public String streetName;
    /**
     * parkcodes, posNames and posIds are each one String; this class does not split them into
     * lists or check that names and ids line up.
     */
    public String parkcodes;
    public String taskContent;
    public String posNames;
    public String posIds;
    public String createTime;
    /**
     * The processing fields are plain text and stay null until set.
     */
    public String processTime;
    public String processPosUserName;
    public String processUserId;
    /**
     * status is an int code with no constants defined here, and it reads 0 when never set.
     */
    public int status;

    /**
     * Leaves every String null and status 0.
     */
    public AssignTaskResponse() {

    }

    public String getAreaId() {
        return areaId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getParkcodes() {
        return parkcodes;
    }

    public String getPosIds() {
        return posIds;
    }

    public String getPosNames() {
        return posNames;
    }

    public String getProcessPosUserName() {
        return processPosUserName;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getProcessUserId() {
        return processUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParkcodes(String parkcodes) {
        this.parkcodes = parkcodes;
    }

    public void setPosIds(String posIds) {
        this.posIds = posIds;
    }

    public void setPosNames(String posNames) {
        this.posNames = posNames;
    }

    public void setProcessPosUserName(String processPosUserName) {
        this.processPosUserName = processPosUserName;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public void setProcessUserId(String processUserId) {
        this.processUserId = processUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }
}
