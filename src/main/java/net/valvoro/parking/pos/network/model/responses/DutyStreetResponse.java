/*
 * Holds a pair of identifiers and display names, one for a POS user and one for a street, as plain
 * mutable fields. The fields are public, so the setters are not the only way to change them. Every
 * value starts as null until it is assigned.
 */
package net.valvoro.parking.pos.network.model.responses;

public class DutyStreetResponse {
    public String posuser_id;
    public String posuser_name;
    public String street_id;
    public String street_name;

    public String getPosuser_id() {
        return posuser_id;
    }

    public String getPosuser_name() {
        return posuser_name;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setPosuser_id(String posuser_id) {
        this.posuser_id = posuser_id;
    }

    public void setPosuser_name(String posuser_name) {
        this.posuser_name = posuser_name;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }
}
