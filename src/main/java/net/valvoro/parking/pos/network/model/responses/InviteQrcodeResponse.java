/*
 * Bundles twelve string values under feature-like names, one per field, each with a pass-through
 * getter and setter. No field depends on another and nothing is checked, so the object holds
 * exactly what its filler wrote.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 邀请二维码权限Bean
 **/
public class InviteQrcodeResponse {

    /**
     * Every value is a String rather than a boolean, so readers compare text themselves; an absent
     * value stays null, and calling equals on such a field would throw, so comparisons should
     * start from the constant side or check for null first.
     */
    public String autoPay;
    public String bind;
    public String chargeList;
    public String chargeSearch;
    public String monthcard;
    public String numCard;
    public String posMain;
    public String realName;
    public String recharge;
    public String register;
    /**
     * time is stored as text too and is not parsed or range-checked here.
     */
    public String time;
    public String vehicleCertification;

    public String getAutoPay() {
        return autoPay;
    }

    public String getBind() {
        return bind;
    }

    public String getChargeList() {
        return chargeList;
    }

    public String getChargeSearch() {
        return chargeSearch;
    }

    public String getMonthcard() {
        return monthcard;
    }

    public String getNumCard() {
        return numCard;
    }

    public String getPosMain() {
        return posMain;
    }

    public String getRealName() {
        return realName;
    }

    public String getRecharge() {
        return recharge;
    }

    public String getRegister() {
        return register;
    }

    public String getTime() {
        return time;
    }

    public String getVehicleCertification() {
        return vehicleCertification;
    }

    /**
     * Each setter replaces only its own field, so setting one value leaves all the others as they
     * were.
     */
    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setChargeList(String chargeList) {
        this.chargeList = chargeList;
    }

    public void setChargeSearch(String chargeSearch) {
        this.chargeSearch = chargeSearch;
    }

    public void setMonthcard(String monthcard) {
        this.monthcard = monthcard;
    }

    public void setNumCard(String numCard) {
        this.numCard = numCard;
    }

    public void setPosMain(String posMain) {
        this.posMain = posMain;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVehicleCertification(String vehicleCertification) {
        this.vehicleCertification = vehicleCertification;
    }
}
