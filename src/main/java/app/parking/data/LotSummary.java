package app.parking.data;

import java.util.List;

/**
 * 停车场摘要数据实体类
 */
public class LotSummary {
    /**
     * lots holds Coupon objects and spaces holds RecommendCoupon objects. Both lists are stored by
     * reference.
     */
    public List<Coupon> lots;          // 停车场列表
    public List<RecommendCoupon> spaces; // 推荐车位列表

    /**
     * 构造函数
     * @param lots 停车场列表
     * @param spaces 推荐车位列表
     */
    public LotSummary(List<Coupon> lots, List<RecommendCoupon> spaces) {
        this.lots = lots;
        this.spaces = spaces;
    }

    // Getter methods

    public List<Coupon> getLots() {
        return lots;
    }

    public List<RecommendCoupon> getSpaces() {
        return spaces;
    }
}
