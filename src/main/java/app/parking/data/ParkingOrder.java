/*
 * Mutable parking order record with three constructors: the sixteen-argument one sets the core
 * order fields, while the two shorter ones set only a few and leave the rest null, zero or false.
 * Status text is not read from the stored statusText but derived by describeStatus from payType,
 * parkName, rule and amount, and getRecordStatus returns that same text. A second set of getters
 * at the end reads the same fields under order-list meanings, so one field can carry two meanings
 * depending on which constructor and getters a caller uses.
 */
package app.parking.data;

import android.text.TextUtils;

public class ParkingOrder {

    public int status;
    public String ownerName;
    public String statusText;
    public boolean reserved;
    public String id;//订单id
    public String plateNo;//车牌号码
    public String parkName;//车场名称
    public String exitTime;//离开时间
    public String carType;
    public String entryTime;//入场时间
    public int payType;
    public String remark;
    public boolean vip;
    public boolean blacklisted;
    public boolean valid;
    public boolean paid;//是否已经收费
    public String noteText;//备注

    public int amount;//收费金额
    public int freeMinutes;//免费分钟数
    /**
     * Read by describeStatus for payType 0 with a non-empty parkName, where only its hours and
     * minutes matter.
     */
    public TimeSpan rule;

    /**
     * statusText is stored as given and is returned only by getStatusTextRaw.
     */
    public ParkingOrder(String id, String plateNo, String entryTime, String exitTime,
                        String carType, int payType, String remark, String parkName,
                        TimeSpan rule, int amount, int freeMinutes, boolean paid, String noteText,
                        String ownerName, int status, String statusText) {
        this.id = id;
        this.plateNo = plateNo;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.carType = carType;
        this.payType = payType;
        this.remark = remark;
        this.parkName = parkName;
        this.rule = rule;
        this.amount = amount;
        this.freeMinutes = freeMinutes;
        this.paid = paid;
        this.noteText = noteText;
        this.ownerName = ownerName;
        this.status = status;
        this.statusText = statusText;
    }

    public String getParkName() {
        return parkName;
    }

    public String getId() {
        return id;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public TimeSpan getRule() {
        return rule;
    }

    public String getExitTime() {
        return exitTime;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public int getFreeMinutes() {
        return freeMinutes;
    }

    public String getCarType() {
        return carType;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Ignores the stored statusText and derives the text from the current payType, so changing
     * payType, amount, parkName or rule changes the result.
     */
    public String getStatusText() {
        return describeStatus(payType);
    }

    public String getNoteText() {
        return noteText;
    }

    public String getStatusTextRaw() {
        return statusText;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Maps a pay-type code to a label; case 3 splits on amount, for example amount 500 gives 已付款
     * and amount 0 gives 免缴费, and any code outside 0 to 5, such as 7, gives 未知. Being final,
     * subclasses such as EditableParkingRecord use this mapping unchanged.
     */
    public final String describeStatus(int payType) {
        switch (payType) {
            case 0:
                if (!TextUtils.isEmpty(parkName)) {
                    // A non-empty parkName needs a non-null rule here. Up to 0h 15m gives 已免单,
                    // while 0h 20m gives 未绑定-已驶离.
                    if (this.rule.getHours() <= 0 && rule.getMinutes() >= 0 && rule.getMinutes() <= 15) {
                        return "已免单";
                    }
                    return "未绑定-已驶离";
                }
                // An empty or null parkName lands here without reading rule.
                return "未绑定";
            case 1:
                return "停车中";
            case 2:
                return "待缴费";
            case 3:
                if (amount > 0) {
                    return "已付款";
                }
                return "免缴费";
            case 4:
                return "已免单";
            case 5:
                return "已关闭";
            default:
                return "未知";
        }
    }

    /**
     * Leaves payType at 0 and parkName null, so getStatusText returns 未绑定 for orders built here
     * until those fields are set.
     */
    public ParkingOrder(String id, String exitTime, String carType, String remark, int freeMinutes, boolean paid, String noteText) {
        this.id = id;
        this.exitTime = exitTime;
        this.carType = carType;
        this.remark = remark;
        this.freeMinutes = freeMinutes;
        this.paid = paid;
        this.noteText = noteText;
    }

    /**
     * The only constructor that sets vip, blacklisted, reserved and valid; as with the other short
     * constructor, payType stays 0 and parkName null.
     */
    public ParkingOrder(String id, String exitTime, String carType, int freeMinutes, boolean paid, String noteText, boolean vip, boolean blacklisted, boolean reserved, boolean valid, String remark) {
        this.id = id;
        this.exitTime = exitTime;
        this.carType = carType;
        this.freeMinutes = freeMinutes;
        this.paid = paid;
        this.noteText = noteText;
        this.vip = vip;
        this.valid = valid;
        this.blacklisted = blacklisted;
        this.reserved = reserved;
        this.remark = remark;
    }

    /**
     * Order list getters: plateNo holds the order number, entryTime the street, exitTime the carport
     * number, carType the plate, remark and parkName the start and end time, freeMinutes the plate
     * colour and amount the price.
     */
    public String getPlateNumber() {
        return carType;
    }

    public int getPlateColor() {
        return freeMinutes;
    }

    public String getStreetName() {
        return entryTime;
    }

    public String getCarportNumber() {
        return exitTime;
    }

    public String getCarInTime() {
        return remark;
    }

    public String getCarOutTime() {
        return parkName;
    }

    public int getPayMoney() {
        return amount;
    }

    /**
     * Same text as getStatusText, so it also follows payType rather than any stored status.
     */
    public String getRecordStatus() {
        return getStatusText();
    }
}
