package app.parking.data;

/**
 * 停车会话数据实体类（包含停车信息、支付状态和优惠信息）
 */
public class ParkingSession {
    /**
     * These first eight fields are final and set once. The flags from couponNo onward are public
     * and non-final, so other code may change them after construction.
     */
    public final String orderNo;      // 订单号
    public final String plateNo;      // 车牌号
    public final String lotName;      // 停车场名称
    public final String entryTime;    // 入场时间
    public final String statusCode;   // 状态码
    public final String carType;      // 车辆类型
    public final String remark;       // 备注信息
    /**
     * freeMinutes is fixed at construction. Unlike the flags below, it cannot be changed later.
     */
    public final int freeMinutes;     // 免费分钟数

    public String couponNo;       // 优惠券号（可变）
    public boolean paid;      // 是否已支付（可变）
    public boolean settled;           // 是否已结算
    public boolean exempt;    // 是否免单
    public boolean vip;       // 是否VIP
    public boolean autoPay;   // 是否自动支付
    public boolean overtime;  // 是否超时
    public boolean reviewed;  // 是否已审核
    public boolean reserved;  // 是否预定
    public boolean refunded;  // 是否已退款
    public boolean inside;    // 是否在场内
    public boolean locked;    // 是否锁定
    public boolean hasCoupon;       // 是否有优惠券
    /**
     * stayCount is an int stored as passed, with no range check.
     */
    public int stayCount;       // 停留次数
    public boolean needInvoice;   // 是否需要发票
    public boolean printed;      // 是否已打印
    public boolean cancelled;         // 是否已取消
    public boolean closed;            // 是否已关闭
    public boolean valid;             // 是否有效

    /**
     * 构造函数
     * @param orderNo 订单号
     * @param enterSource 入场源
     * @param plateNo 车牌号
     * @param exitSource 出场源
     * @param inside 是否在场内
     * @param lotName 停车场名称
     * @param entryTime 入场时间
     * @param maxStay 最大停留时间
     * @param paid 是否已支付
     * @param statusCode 状态码
     * @param freeMinutes 免费分钟数
     * @param carType 车辆类型
     * @param desc 描述
     * @param remark 备注信息
     * @param needInvoice 是否需要发票
     * @param exitLocked 出场锁定
     * @param status 状态
     * @param vip 是否VIP
     * @param autoPay 是否自动支付
     * @param hasCoupon 是否有优惠券
     * @param overtime 是否超时
     * @param refunded 是否已退款
     * @param cancelled 是否已取消
     * @param exempt 是否免单
     * @param reviewed 是否已审核
     * @param couponNo 优惠券号
     * @param settled 是否已结算
     * @param locked 是否锁定
     * @param printed 是否已打印
     * @param reserved 是否预定
     * @param inside2 是否在场内（另一个参数）
     * @param closed 是否已关闭
     * @param stayCount 停留次数
     * @param valid 是否有效
     */
    public ParkingSession(String orderNo, Long enterSource, String plateNo, String exitSource, int inside,
                          String lotName, String entryTime, TimeSpan maxStay, boolean paid, String statusCode, int freeMinutes,
                          String carType, String desc, String remark, boolean needInvoice, int exitLocked,
                          int status, boolean vip, boolean autoPay, boolean hasCoupon, boolean overtime, boolean refunded,
                          boolean cancelled, boolean exempt, boolean reviewed, String couponNo, boolean settled,
                          boolean locked, boolean printed, boolean reserved, boolean inside2, boolean closed,
                          int stayCount, boolean valid) {
        // Only some constructor arguments are kept. The inside field comes from the boolean
        // inside2, not from the int inside.
        this.orderNo = orderNo;
        this.plateNo = plateNo;
        this.lotName = lotName;
        this.entryTime = entryTime;
        // paid and settled are separate flags. Setting one does not change the other.
        this.paid = paid;
        this.statusCode = statusCode;
        this.freeMinutes = freeMinutes;
        this.carType = carType;
        this.remark = remark;
        this.needInvoice = needInvoice;
        this.vip = vip;
        this.autoPay = autoPay;
        // hasCoupon is stored independently of couponNo, so the two can disagree, for example
        // hasCoupon true with a null couponNo.
        this.hasCoupon = hasCoupon;
        this.overtime = overtime;
        this.refunded = refunded;
        this.cancelled = cancelled;
        this.exempt = exempt;
        this.reviewed = reviewed;
        // couponNo is stored as passed and may be null.
        this.couponNo = couponNo;
        this.settled = settled;
        this.locked = locked;
        this.printed = printed;
        this.reserved = reserved;
        this.inside = inside2;
        this.closed = closed;
        this.stayCount = stayCount;
        this.valid = valid;
    }

    // Getter methods

    public boolean isInside() {
        return inside;
    }

    public int getStayCount() {
        return stayCount;
    }

    public String getCarType() {
        return carType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getFreeMinutes() {
        return freeMinutes;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getLotName() {
        return lotName;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isOvertime() {
        return overtime;
    }

    public boolean isReserved() {
        return reserved;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    /**
     * This is true only when statusCode equals exactly "0". A null, "00" or " 0" gives false, and
     * since "0".equals is used, a null never throws.
     */
    public boolean isPending() {
        return "0".equals(statusCode);
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isSettled() {
        return settled;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPrinted() {
        return printed;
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
}
