/*
 * Mutable holder for one group's daily goal and reward figures. The money-like values are Strings,
 * so any arithmetic or comparison needs parsing, and null or non-numeric text is not rejected
 * here. Getters and setters read and assign fields directly.
 */
package net.valvoro.parking.pos.network.model.responses;

public class GroupGoalListResponse {
    public String groupId;
    public String groupName;
    /**
     * Amounts are kept as text, so comparing "90" and "100" as strings gives the wrong order
     * unless callers parse them first.
     */
    public String dayGoalMoney;
    public String dayInTimePay;
    /**
     * A single String; whether it holds one code or several is not decided in this class.
     */
    public String codes;
    public String dayRewards;
    /**
     * A primitive boolean, so a value that was never set reads as false.
     */
    public boolean inTimeLargeGoalFlag;

    public String getCodes() {
        return codes;
    }

    public String getDayGoalMoney() {
        return dayGoalMoney;
    }

    public String getDayInTimePay() {
        return dayInTimePay;
    }

    public String getDayRewards() {
        return dayRewards;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isInTimeLargeGoalFlag() {
        return inTimeLargeGoalFlag;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setDayGoalMoney(String dayGoalMoney) {
        this.dayGoalMoney = dayGoalMoney;
    }

    public void setDayInTimePay(String dayInTimePay) {
        this.dayInTimePay = dayInTimePay;
    }

    public void setDayRewards(String dayRewards) {
        this.dayRewards = dayRewards;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInTimeLargeGoalFlag(boolean inTimeLargeGoalFlag) {
        this.inTimeLargeGoalFlag = inTimeLargeGoalFlag;
    }
}
