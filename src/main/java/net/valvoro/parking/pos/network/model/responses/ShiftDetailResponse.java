package net.valvoro.parking.pos.network.model.responses;

/**
 * One shift of the attendant: id, name and its start and end times as text.
 */
public class ShiftDetailResponse {

    public String id;
    public String name;
    public String startTime;
    public String endTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
