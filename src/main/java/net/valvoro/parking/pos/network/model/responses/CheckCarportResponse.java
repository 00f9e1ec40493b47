package net.valvoro.parking.pos.network.model.responses;

/**
 * The street a carport number belongs to. The carport number can be set after parsing.
 */
public class CheckCarportResponse {

    public String streetId;
    public String streetName;
    public String carportNumber;

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public void setCarportNumber(String carportNumber) {
        this.carportNumber = carportNumber;
    }
}
