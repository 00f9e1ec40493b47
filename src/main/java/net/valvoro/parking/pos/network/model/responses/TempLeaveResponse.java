/*
 * Holds one leave record as public fields with plain getters and setters that do no checks or
 * conversion. Unset strings read null, and the int leaveTime reads 0.
 */
package net.valvoro.parking.pos.network.model.responses;

public class TempLeaveResponse {

    /**
     * parkNames, streetIds, streetNames and leaders are each a single string. Nothing here splits
     * them into separate items or checks that they line up with one another.
     */
    public String parkNames;
    public String leaveReasonId;
    public String createTime;
    public String operatorId;
    public String reasonName;
    public String streetIds;
    public String posId;
    public String leaders;
    public String streetNames;
    /**
     * leaveTime is an int with no unit stated here; left unset it reads 0.
     */
    public int leaveTime;
    public String id;

    public String getParkNames() {
        return parkNames;
    }

    public void setParkNames(String parkNames) {
        this.parkNames = parkNames;
    }

    public String getLeaveReasonId() {
        return leaveReasonId;
    }

    public void setLeaveReasonId(String leaveReasonId) {
        this.leaveReasonId = leaveReasonId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getStreetIds() {
        return streetIds;
    }

    public void setStreetIds(String streetIds) {
        this.streetIds = streetIds;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getLeaders() {
        return leaders;
    }

    public void setLeaders(String leaders) {
        this.leaders = leaders;
    }

    public String getStreetNames() {
        return streetNames;
    }

    public void setStreetNames(String streetNames) {
        this.streetNames = streetNames;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
