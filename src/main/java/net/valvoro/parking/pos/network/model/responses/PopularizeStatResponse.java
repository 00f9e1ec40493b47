/*
 * Holds one row of counts and totals as public mutable fields. Most counters are int and default
 * to 0. The four price totals, chargePriceCount, rechargePriceCount, cardPriceCount and
 * numCardPriceCount, are Strings with getters but no setters, so they can be assigned only through
 * the public field. posUserId and posuserId are two separate fields with their own accessors, and
 * writing one leaves the other unchanged.
 */
package net.valvoro.parking.pos.network.model.responses;

public class PopularizeStatResponse {

    /**
     * The int counters accept any value, including negatives, and wrap on overflow like any Java
     * int; nothing here checks them.
     */
    public int authCount;
    public int rechargeCount;
    /**
     * Readable through getChargePriceCount, but with no setter it must be written by assigning the
     * field directly.
     */
    public String chargePriceCount;
    public String rechargePriceCount;
    public String userAccount;
    public int cardUserCount;
    /**
     * Stored as given; the class itself does not order anything by it.
     */
    public int sort;
    public String posUserId;
    public String userName;
    public String cardPriceCount;
    public int chargeCount;
    public int deviceNewOrderCount;
    public String invitationCode;
    public int realNameCount;
    /**
     * The date is text, not a date type, so comparing or sorting rows by it follows string order
     * unless the caller parses it first.
     */
    public String date;
    /**
     * An int, unlike the String price totals, so a missing value reads as 0 rather than null.
     */
    public int commissionMoney;
    public int registerCount;
    public int cardCount;
    /**
     * A separate field from posUserId above despite the near-identical name; getPosuserId and
     * getPosUserId return different values.
     */
    public String posuserId;
    public int printOrderCount;
    public String id;
    public int autoPayPlateCount;
    public int autoPayUserCount;
    public int bindCount;
    public String versions;
    public int manualNewOrderCount;//手动开单
    /**
     * Like the other price totals, it has a getter but no setter.
     */
    public String numCardPriceCount;
    public int numCardUserCount;
    public int numCardCount;


    public int getAuthCount() {
        return authCount;
    }

    public int getAutoPayPlateCount() {
        return autoPayPlateCount;
    }

    public int getAutoPayUserCount() {
        return autoPayUserCount;
    }

    public int getBindCount() {
        return bindCount;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getCardPriceCount() {
        return cardPriceCount;
    }

    public int getCardUserCount() {
        return cardUserCount;
    }

    public int getChargeCount() {
        return chargeCount;
    }

    public String getChargePriceCount() {
        return chargePriceCount;
    }

    public int getCommissionMoney() {
        return commissionMoney;
    }

    public String getDate() {
        return date;
    }

    public int getDeviceNewOrderCount() {
        return deviceNewOrderCount;
    }

    public String getId() {
        return id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getManualNewOrderCount() {
        return manualNewOrderCount;
    }

    public int getNumCardCount() {
        return numCardCount;
    }

    public String getNumCardPriceCount() {
        return numCardPriceCount;
    }

    public int getNumCardUserCount() {
        return numCardUserCount;
    }

    /**
     * Returns posUserId only, with no fallback to posuserId when it is null.
     */
    public String getPosUserId() {
        return posUserId;
    }

    /**
     * Returns posuserId only; getPosUserId reads the other field.
     */
    public String getPosuserId() {
        return posuserId;
    }

    public int getPrintOrderCount() {
        return printOrderCount;
    }

    public int getRealNameCount() {
        return realNameCount;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public String getRechargePriceCount() {
        return rechargePriceCount;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public int getSort() {
        return sort;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getVersions() {
        return versions;
    }

    public void setAuthCount(int authCount) {
        this.authCount = authCount;
    }

    public void setAutoPayPlateCount(int autoPayPlateCount) {
        this.autoPayPlateCount = autoPayPlateCount;
    }

    public void setAutoPayUserCount(int autoPayUserCount) {
        this.autoPayUserCount = autoPayUserCount;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCardUserCount(int cardUserCount) {
        this.cardUserCount = cardUserCount;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setCommissionMoney(int commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceNewOrderCount(int deviceNewOrderCount) {
        this.deviceNewOrderCount = deviceNewOrderCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setManualNewOrderCount(int manualNewOrderCount) {
        this.manualNewOrderCount = manualNewOrderCount;
    }

    public void setNumCardCount(int numCardCount) {
        this.numCardCount = numCardCount;
    }

    public void setNumCardUserCount(int numCardUserCount) {
        this.numCardUserCount = numCardUserCount;
    }

    /**
     * Sets only posUserId; posuserId keeps its previous value.
     */
    public void setPosUserId(String posUserId) {
        this.posUserId = posUserId;
    }

    public void setPosuserId(String posuserId) {
        this.posuserId = posuserId;
    }

    public void setPrintOrderCount(int printOrderCount) {
        this.printOrderCount = printOrderCount;
    }

    public void setRealNameCount(int realNameCount) {
        this.realNameCount = realNameCount;
    }

    public void setRechargeCount(int rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
