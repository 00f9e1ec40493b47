/*
 * Mutable record of a count, a money amount, a date string and an id; the fields are public, and
 * the getters and setters read or write them directly with no checks or conversion.
 */
package net.valvoro.parking.pos.network.model.responses;

public class FendaVoResponse {
    public int chargeCount;
    public int chargeMoney;
    public String date;
    public String id;

    public int getChargeCount() {
        return chargeCount;
    }

    public int getChargeMoney() {
        return chargeMoney;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setChargeMoney(int chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }
}
