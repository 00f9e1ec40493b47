/*
 * Holds one blacklist entry as a mutable bean: an id, a park place code, a plate number, a street
 * id, a numeric plate color and a print string.
 */
package net.valvoro.parking.pos.network.model.responses;

public class BlackListResponse {

    public String id;
    public String parkplaceCode;
    public String platenumber;
    public String streetId;
    /**
     * A primitive int, so when no value is set the plate color reads 0 and cannot be null, unlike
     * the String fields.
     */
    public int plateColor;
    public String print;

    public String getId() {
        return id;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getStreetId() {
        return streetId;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPrint() {
        return print;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    /**
     * No range check: any int is stored.
     */
    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPrint(String print) {
        this.print = print;
    }
}
