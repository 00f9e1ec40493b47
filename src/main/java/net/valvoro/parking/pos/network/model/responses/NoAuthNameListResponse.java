/*
 * Mutable record of one listed entry: a begin time, a credit amount, a flag, ids for the entry and
 * its street, a plate number, a place code, a plate colour and a print string, with plain
 * accessors over public fields.
 */
package net.valvoro.parking.pos.network.model.responses;

public class NoAuthNameListResponse {
    public String beginTime;
    public int credit;
    public boolean hasMore45Money;
    public String id;
    public String numberPlate;
    public String parkplaceCode;
    /**
     * Unlike the int plate colours in the other records, this is a boxed Integer, so it can be
     * null and callers must check it before unboxing.
     */
    public Integer plateColor;
    public String print;
    public String streetId;

    public String getBeginTime() {
        return beginTime;
    }

    public int getCredit() {
        return credit;
    }

    public String getId() {
        return id;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getPrint() {
        return print;
    }

    public String getStreetId() {
        return streetId;
    }

    /**
     * Boolean bean getter for hasMore45Money; it returns false when the flag was never set.
     */
    public boolean isHasMore45Money() {
        return hasMore45Money;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setHasMore45Money(boolean hasMore45Money) {
        this.hasMore45Money = hasMore45Money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }
}
