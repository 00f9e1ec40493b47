package app.parking.data;

/**
 * 工作台泊位: a parking space of the attendant's streets with its current session and prepayment
 * tag. spaceStatus is the state the list shows (0 free, 1 parked, 2 offline, 3/4 new arrival or
 * timeout, 5/6 leaving states, 7 arrived, 8 prepaid, 9 plate to verify, -1 unknown).
 */
public class ParkingItem {
    public String id;
    public String spaceNumber;
    public boolean needLookup;
    public int spaceStatus;
    public String streetId;
    public String streetName;
    public String deviceType;
    public boolean forbidTime;
    public boolean coverUp;
    public boolean online;
    public boolean reserved;
    public ParkingSession session;
    public ParkingTag tag;

    public ParkingItem(String id, String spaceNumber, boolean needLookup, int spaceStatus, String streetId, String streetName, String deviceType, boolean forbidTime, boolean coverUp, boolean online, boolean reserved, ParkingSession session, ParkingTag tag) {
        this.id = id;
        this.spaceNumber = spaceNumber;
        this.needLookup = needLookup;
        this.spaceStatus = spaceStatus;
        this.streetId = streetId;
        this.streetName = streetName;
        this.deviceType = deviceType;
        this.forbidTime = forbidTime;
        this.coverUp = coverUp;
        this.online = online;
        this.reserved = reserved;
        this.session = session;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return spaceNumber;
    }

    public String getCarportNumber() {
        return spaceNumber;
    }

    public String getItemId() {
        return spaceNumber;
    }

    public String getSpaceId() {
        return spaceNumber;
    }

    public int getStatus() {
        return spaceStatus;
    }

    public int getState() {
        return spaceStatus;
    }

    public String getCarNumber() {
        return streetId;
    }

    public String getPlateNo() {
        return streetId;
    }

    public String getOperatorId() {
        return streetId;
    }

    public String getCarportName() {
        return streetName;
    }

    public String getLotName() {
        return streetName;
    }

    public String getCarType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceType;
    }

    /**
     * The plate notice is hidden while the space has no session or its session still needs a lookup.
     */
    public boolean isNoticeHidden() {
        return session == null || needLookup;
    }

    public boolean isForbidTime() {
        return forbidTime;
    }

    public boolean isCoverUp() {
        return coverUp;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isShopReserved() {
        return reserved;
    }

    public ParkingSession getSession() {
        return session;
    }

    public ParkingTag getTag() {
        return tag;
    }
}
