/*
 * Parking record whose final fields are all set once by one long constructor and read through
 * getters. The same fields serve two readings: a first getter set named after generic record
 * fields, and an order-detail getter set that reads the very same fields under detail meanings, so
 * for example getParkName and getPlateNumber return one value. getPayState, also exposed as
 * getStatus, turns payType plus the parkName, contractType, gateName and ruleId fields into a
 * small integer state.
 */
package app.parking.data;

import android.text.TextUtils;

import java.util.List;

public class ParkingRecord {
    public final String orderId;//订单id
    public final String plateNo;//车牌号码
    public final String parkName;//车场名称
    public final String carType;
    public final int count;
    public final String entryTime;
    public final String gateName;
    public final boolean overtime; // 是否超时
    public final int payType;
    public final String remarkText;
    public final int parkId;
    public final int freeMinutes;//免费分钟数
    public final TimeSpan rule;
    public final boolean paid;//是否已经收费
    public final String subtitle; //副标题
    public final int status;
    public final int duration;
    public final String barcode;
    public final boolean vip;
    public final boolean monthly;
    public final String description;
    public final boolean exempt;
    public final String extraNote;
    /**
     * Stored as the caller's list reference, so later changes to that list show through getTags
     * and getCarportOptions.
     */
    public final List<String> tags;
    public final boolean autoPay;
    public final String contractType;
    public final int stateCode;
    public final int pageIndex;
    public final int ruleLevel;
    public final String rateText;
    public final String finalMessage;
    /**
     * Read twice: getFee returns it as the total, and getRemarkText returns it for getPayState,
     * where a positive value selects state 1.
     */
    public final int ruleId;
    public final boolean cancelled;
    public final boolean invalid;
    public final String reasonCode;
    public final boolean locked;

    /**
     * Each field is assigned from the parameter of the same name, so the detail meanings in the
     * comment below follow from which argument a caller puts in each position.
     */
    public ParkingRecord(String title, String orderId, String plateNo, String carType,
                         String parkName, int payType, String remarkText, String gateName,
                         TimeSpan rule, int duration, String note,
                         int count, int parkId, int ruleId, String barcode, int freeMinutes, boolean checked, int status, boolean paid, boolean vip, boolean monthly, String description, List<String> tags, String contractType, int pageIndex, boolean overtime, boolean exempt, boolean autoPay, String reasonCode, boolean cancelled, String extraNote, boolean invalid, int stateCode, int ruleLevel, String rateText, boolean locked, String entryTime, String subtitle, String finalMessage) {
        this.orderId = orderId;
        this.plateNo = plateNo;
        this.carType = carType;
        this.parkName = parkName;
        this.payType = payType;
        this.remarkText = remarkText;
        this.gateName = gateName;
        this.rule = rule;
        this.duration = duration;
        this.count = count;
        this.parkId = parkId;
        this.ruleId = ruleId;
        this.barcode = barcode;
        this.freeMinutes = freeMinutes;
        this.status = status;
        this.paid = paid;
        this.vip = vip;
        this.monthly = monthly;
        this.description = description;
        this.tags = tags;
        this.contractType = contractType;
        this.pageIndex = pageIndex;
        this.overtime = overtime;
        this.exempt = exempt;
        this.autoPay = autoPay;
        this.reasonCode = reasonCode;
        this.cancelled = cancelled;
        this.extraNote = extraNote;
        this.invalid = invalid;
        this.stateCode = stateCode;
        this.ruleLevel = ruleLevel;
        this.rateText = rateText;
        this.locked = locked;
        this.entryTime = entryTime;
        this.subtitle = subtitle;
        this.finalMessage = finalMessage;
    }

    /**
     * getPayState compares this with "W" when payType is 0 and parkName is empty.
     */
    public String getContractType() {
        return contractType;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public boolean getIsOvertime() {
        return overtime;
    }

    public boolean isExempt() {
        return exempt;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaid() {
        return paid;
    }

    public int getRuleLevel() {
        return ruleLevel;
    }

    public String getRateText() {
        return rateText;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getFinalMessage() {
        return finalMessage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Same value as getOutTime; an empty value gives state 0 in getPayState unless the
     * contract-type rule matched first.
     */
    public String getGateName() {
        return gateName;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Returns the remarkText string, which getInTime also returns; getRemarkText returns a
     * different, int field.
     */
    public String getRemark() {
        return remarkText;
    }

    public int getParkId() {
        return parkId;
    }

    /**
     * Same value as getPlateNumber; getPayState checks it for emptiness when payType is 0.
     */
    public String getParkName() {
        return parkName;
    }

    public int getFreeMinutes() {
        return freeMinutes;
    }

    public List<String> getTags() {
        return tags;
    }

    public TimeSpan getRule() {
        return rule;
    }

    public String getCarType() {
        return carType;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The order screen's state (getPayState); the plate colour stored in status is getPlateColor.
     */
    public int getStatus() {
        return getPayState();
    }

    /**
     * Returns the int duration field, shared with getDiscountAmount; the TimeSpan comes from
     * getDuration.
     */
    public int getDurationMinutes() {
        return duration;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Same field as getRefundAmount.
     */
    public int getCount() {
        return count;
    }

    // 根据 payType 及车场、合同类型等字段得出状态码
    public int getPayState() {
        switch (payType) {
            case 0:
                if (TextUtils.isEmpty(getParkName()) && "W".equals(getContractType())) {
                    return 9;
                }
                if (TextUtils.isEmpty(getGateName())) {
                    return 0;
                }
                if (getRemarkText() > 0) {
                    return 1;
                }
                return 2;

            case 1:
                return 3;

            case 2:
                return 4;

            case 3:
                return 5;

            default:
                return 6;
        }
    }

    public String getEntryTime() {
        return entryTime;
    }

    /**
     * Returns ruleId, not remarkText; getPayState reads it as an amount.
     */
    public int getRemarkText() {
        return ruleId;
    }

    /*
     * Order detail getters. The constructor is filled from an order detail in this order: street id
     * (orderId), street name (plateNo), carport number (carType), plate (parkName), order status
     * (payType), start and end time (remarkText, gateName), duration (rule), prepaid (duration),
     * refund (count), pay-later (parkId) and total (ruleId) amounts, waiver reason (barcode), paid
     * amount (freeMinutes), plate colour (status), registered user (paid), new plate (vip), carport
     * change allowed (monthly), device type (description), carport options (tags), verify flag
     * (contractType), coupon (pageIndex), has payment (overtime), plate bound (exempt), has vip
     * (autoPay), money text (reasonCode), verified (cancelled), forbidden time (extraNote), combined
     * billing (invalid), arrears amount, count and ids (stateCode, ruleLevel, rateText), paid before
     * (locked), street type (entryTime), pay time (subtitle) and combine id (finalMessage).
     */

    public String getParkingLotId() {
        return orderId;
    }

    public String getParkingLotName() {
        return plateNo;
    }

    public String getCarportNo() {
        return carType;
    }

    public String getPlateNumber() {
        return parkName;
    }

    public int getPlateColor() {
        return status;
    }

    public String getInTime() {
        return remarkText;
    }

    public String getOutTime() {
        return gateName;
    }

    /**
     * Returns the TimeSpan stored in rule, the same object getRule returns.
     */
    public TimeSpan getDuration() {
        return rule;
    }

    public int getDiscountAmount() {
        return duration;
    }

    public int getRefundAmount() {
        return count;
    }

    public int getUnpaidFee() {
        return parkId;
    }

    /**
     * Same ruleId value as getRemarkText, so a positive fee can move a payType 0 record with a
     * gate name into state 1.
     */
    public int getFee() {
        return ruleId;
    }

    /**
     * Same field as getBarcode.
     */
    public String getFreeReason() {
        return barcode;
    }

    /**
     * Same flag as isPaid.
     */
    public boolean isMarked() {
        return paid;
    }

    /**
     * Same flag as isVip.
     */
    public boolean isFirstTime() {
        return vip;
    }

    public boolean canModifyCarport() {
        return monthly;
    }

    public String getDeviceId() {
        return description;
    }

    public List<String> getCarportOptions() {
        return tags;
    }

    public int getCouponAmount() {
        return pageIndex;
    }

    /**
     * Same flag as getIsOvertime.
     */
    public boolean isAllPaid() {
        return overtime;
    }

    /**
     * Same flag as isExempt.
     */
    public boolean isBound() {
        return exempt;
    }

    public String getHistoryMoney() {
        return reasonCode;
    }

    /**
     * Same flag as isCancelled.
     */
    public boolean isVerified() {
        return cancelled;
    }

    public String getForbidTime() {
        return extraNote;
    }

    /**
     * Same flag as isInvalid.
     */
    public boolean isCombineBilling() {
        return invalid;
    }

    /**
     * Same int as getStateCode.
     */
    public int getArrearsAmount() {
        return stateCode;
    }

    public int getArrearsCount() {
        return ruleLevel;
    }

    public String getArrearsIds() {
        return rateText;
    }

    /**
     * Returns the entryTime string, the same as getEntryTime; the int payType field has no getter,
     * and getPayState reads it directly.
     */
    public String getPayType() {
        return entryTime;
    }

    public String getLastPayTime() {
        return subtitle;
    }

    public String getCombineInfo() {
        return finalMessage;
    }
}
