/*
 * Holds three amount values as Strings with plain getters and setters. Nothing is parsed or
 * validated, so any numeric use must convert them first, and an unset field reads as null.
 */
package net.valvoro.parking.pos.network.model.responses;

public class RecoverAchieveResponse {
    public String dayAchievePay;
    /**
     * Nothing here relates monthRecoverPrice to monthrecoverExcessivePrice; each is set and read
     * on its own.
     */
    public String monthRecoverPrice;
    public String monthrecoverExcessivePrice;

    public String getDayAchievePay() {
        return dayAchievePay;
    }

    public String getMonthRecoverPrice() {
        return monthRecoverPrice;
    }

    public String getMonthrecoverExcessivePrice() {
        return monthrecoverExcessivePrice;
    }

    public void setDayAchievePay(String dayAchievePay) {
        this.dayAchievePay = dayAchievePay;
    }

    public void setMonthRecoverPrice(String monthRecoverPrice) {
        this.monthRecoverPrice = monthRecoverPrice;
    }

    public void setMonthrecoverExcessivePrice(String monthrecoverExcessivePrice) {
        this.monthrecoverExcessivePrice = monthrecoverExcessivePrice;
    }
}
