/*
 * Holds one street entry as two strings and an int with plain accessors; isShift is an int, so it
 * defaults to 0 and any value is accepted.
 */
package net.valvoro.parking.pos.network.model.responses;

public class AllStreetResponse {

    public int isShift;
    public String street_id;
    public String street_name;

    public int getIsShift() {
        return isShift;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setIsShift(int isShift) {
        this.isShift = isShift;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }
}
