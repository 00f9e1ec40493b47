/*
 * Holds one berth group record as a mutable bean of nine strings, including the area and operator
 * ids, the create and update times and the delete and ownership flags. Every field is public, so
 * it can be read or written either directly or through its getter and setter.
 */
package net.valvoro.parking.pos.network.model.responses;

public class BerthGroupResponse {
    public String areaId;
    public String createTime;
    /**
     * The delete flag and isMy are plain strings, so no value is checked or limited to true or
     * false.
     */
    public String delFlag;
    public String id;
    public String isMy;
    public String name;
    public String operatorId;
    public String remark;
    public String updateTime;

    public String getAreaId() {
        return areaId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getId() {
        return id;
    }

    public String getIsMy() {
        return isMy;
    }

    public String getName() {
        return name;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters do no validation, and null or empty strings are stored as they are.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMy(String isMy) {
        this.isMy = isMy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
