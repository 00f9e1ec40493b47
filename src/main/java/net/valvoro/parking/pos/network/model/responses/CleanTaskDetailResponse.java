/*
 * Holds one cleaning-task record as a plain mutable bean. Each value sits in a public field that a
 * matching getter returns and a matching setter replaces, so code may reach the same storage
 * either way. Unlike the AutoValue replies, it has no SerializedName annotations and no dedicated
 * adapter. Any name-based mapping must therefore match the field names exactly as written,
 * including the underscored ones.
 */
package net.valvoro.parking.pos.network.model.responses;

public class CleanTaskDetailResponse {



    /**
     * assignTime	String	任务指派时间
     * assignUserId	String	指派人ID
     * assignUserType	String	指派人类型
     * assign_task_afterImg	String	任务后图片链接
     * assign_task_afterImgs	String	指派任务-后图片说明
     * assign_task_beforeImg	String	任务前图片链接
     * assign_task_beforeImgs	String	指派任务-前图片
     * createTime	String	任务创建时间
     * createUserId	String	任务创建人
     * createUserType	String	创建人类型
     * delFlag	String	删除标志
     * id	String	清洗任务-任务ID
     * latitude	String	纬度
     * location	String	问题精准定位
     * longitude	String	经度
     * operatorId	String	操作记录Id
     * parkcode	String	路段
     * parkcodeId	String
     * processTime	String	处理时间
     * processUserId	String	处理人ID
     * processUserType	String
     * remark	String	任务备注
     * status	int	任务状态
     * streetId	String	街道ID
     * streetName	String	所属街道
     * taskContent	String	任务内容
     * type	String	数据类型
     * updateTime	String
     */

    public String assignTime;
    public String assignUserId;
    public String assignUserType;
    /**
     * afterImg and afterImgs, like the beforeImg pair, differ only by a trailing s and have
     * separate accessors. Mixing them up swaps the values without any error.
     */
    public String assign_task_afterImg;
    public String assign_task_afterImgs;
    public String assign_task_beforeImg;
    public String assign_task_beforeImgs;
    /**
     * The time fields are kept as text and never parsed here. Their format is whatever the source
     * supplies, so a caller must parse them before ordering them or doing arithmetic.
     */
    public String createTime;
    public String createUserId;
    public String createUserType;
    /**
     * delFlag is a String, not a boolean, so callers must compare its text.
     */
    public String delFlag;
    /**
     * id is a String, so two ids must be compared with equals rather than ==.
     */
    public String id;
    /**
     * latitude and longitude are also strings. Converting them to numbers can fail on empty or
     * malformed text, and callers must handle that.
     */
    public String latitude;
    public String location;
    public String longitude;
    public String operatorId;
    public String parkcode;
    public String parkcodeId;
    public String processTime;
    public String processUserId;
    public String processUserType;
    public String remark;
    /**
     * status is the only primitive field. A fresh instance holds 0, so it cannot show that no
     * status was ever set, while every String field starts as null.
     */
    public int status;
    public String streetId;
    public String streetName;
    public String taskContent;
    public String type;
    public String updateTime;

    /**
     * Getters return the field directly, with no copying or default, so a String field that was
     * never set comes back null.
     */
    public String getAssignTime() {
        return assignTime;
    }

    public String getAssignUserId() {
        return assignUserId;
    }

    public String getAssignUserType() {
        return assignUserType;
    }

    public String getAssign_task_afterImg() {
        return assign_task_afterImg;
    }

    public String getAssign_task_afterImgs() {
        return assign_task_afterImgs;
    }

    public String getAssign_task_beforeImg() {
        return assign_task_beforeImg;
    }

    public String getAssign_task_beforeImgs() {
        return assign_task_beforeImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getParkcode() {
        return parkcode;
    }

    public String getParkcodeId() {
        return parkcodeId;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getProcessUserId() {
        return processUserId;
    }

    public String getProcessUserType() {
        return processUserType;
    }

    public String getRemark() {
        return remark;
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

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters store the argument as given, null included, with no validation or trimming. Because
     * the fields are public, code can also bypass the setters.
     */
    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }

    public void setAssignUserType(String assignUserType) {
        this.assignUserType = assignUserType;
    }

    public void setAssign_task_afterImg(String assign_task_afterImg) {
        this.assign_task_afterImg = assign_task_afterImg;
    }

    public void setAssign_task_afterImgs(String assign_task_afterImgs) {
        this.assign_task_afterImgs = assign_task_afterImgs;
    }

    public void setAssign_task_beforeImg(String assign_task_beforeImg) {
        this.assign_task_beforeImg = assign_task_beforeImg;
    }

    public void setAssign_task_beforeImgs(String assign_task_beforeImgs) {
        this.assign_task_beforeImgs = assign_task_beforeImgs;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setParkcode(String parkcode) {
        this.parkcode = parkcode;
    }

    public void setParkcodeId(String parkcodeId) {
        this.parkcodeId = parkcodeId;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public void setProcessUserId(String processUserId) {
        this.processUserId = processUserId;
    }

    public void setProcessUserType(String processUserType) {
        this.processUserType = processUserType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Any int is accepted, negatives included; no range is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * streetId and streetName are set independently, so nothing keeps the two consistent with each
     * other.
     */
    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * updateTime, like the other time fields, is stored without parsing or any format check.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
