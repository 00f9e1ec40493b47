package net.valvoro.parking.pos.network.model.responses;

/**
 * One shift record of the attendant and the group it belongs to.
 */
public class ShiftRecordResponse {

    public String recordId;
    public String groupId;
    public String groupName;

    public String getRecordId() {
        return recordId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
