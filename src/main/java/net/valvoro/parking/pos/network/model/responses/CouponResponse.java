/*
 * Holds one coupon record as public mutable fields with matching getters and setters and no logic
 * of its own. Text values such as ids, names, type and every time value stay as strings. State,
 * source, model, rule type, the three amount fields and isGive are ints. Because nothing parses or
 * validates them, int fields read 0 and string fields read null until assigned, and related pairs
 * such as giveFlag and isGive are not kept in agreement.
 */
package net.valvoro.parking.pos.network.model.responses;

public class CouponResponse {

    public String id;

    public String couponName;

    public String content;
    public String type;
    public String orderId;
    /**
     * Kept as a string alongside the int isGive; the class never derives one from the other.
     */
    public String giveFlag;

    /**
     * State code as an int; no allowed range is checked here.
     */
    public int state;
    public String createTime;
    public String updateTime;
    /**
     * Int source code; sourceFormat is a separate string and is not computed from this value.
     */
    public int source;
    public int stateExtentOrder;
    public int model;

    /**
     * streetType is a string, unlike the int codes above, so compare it with equals rather than
     * ==.
     */
    public String streetType;
    /**
     * The validity window bounds stay as strings, so comparing them with the current time needs
     * parsing first.
     */
    public String deadlineStartTime;
    public String deadlineEndTime;
    /**
     * Rule type is only stored; nothing in this class reads it together with the amounts below.
     */
    public int calculationRuleType;

    /**
     * The three amounts are plain ints with no rounding, sign or relation checks; for example, a
     * limitAmount below deductionAmount is accepted as is.
     */
    public int deductionAmount;
    public int satisfactionAmount;
    public int limitAmount;
    public int isGive;
    public String sourceFormat;

    /**
     * Rule id as text; no lookup happens here.
     */
    public String ruleId;


    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGiveFlag() {
        return giveFlag;
    }

    public int getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getSource() {
        return source;
    }

    public int getStateExtentOrder() {
        return stateExtentOrder;
    }

    public int getModel() {
        return model;
    }

    public String getStreetType() {
        return streetType;
    }

    public String getDeadlineStartTime() {
        return deadlineStartTime;
    }

    public String getDeadlineEndTime() {
        return deadlineEndTime;
    }

    public int getCalculationRuleType() {
        return calculationRuleType;
    }

    public int getDeductionAmount() {
        return deductionAmount;
    }

    public int getSatisfactionAmount() {
        return satisfactionAmount;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public int getIsGive() {
        return isGive;
    }

    public String getSourceFormat() {
        return sourceFormat;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGiveFlag(String giveFlag) {
        this.giveFlag = giveFlag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStateExtentOrder(int stateExtentOrder) {
        this.stateExtentOrder = stateExtentOrder;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setStreetType(String streetType) {
        this.streetType = streetType;
    }

    public void setDeadlineStartTime(String deadlineStartTime) {
        this.deadlineStartTime = deadlineStartTime;
    }

    public void setDeadlineEndTime(String deadlineEndTime) {
        this.deadlineEndTime = deadlineEndTime;
    }

    public void setCalculationRuleType(int calculationRuleType) {
        this.calculationRuleType = calculationRuleType;
    }

    public void setDeductionAmount(int deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setSatisfactionAmount(int satisfactionAmount) {
        this.satisfactionAmount = satisfactionAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public void setSourceFormat(String sourceFormat) {
        this.sourceFormat = sourceFormat;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }


}
