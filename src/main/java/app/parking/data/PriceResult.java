package app.parking.data;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.CalculatePriceResponse;

/**
 * 价格计算结果数据实体类
 */
public class PriceResult {
    public int totalFee;  // 总费用
    /**
     * priceItems is stored and returned by reference, so changes to the caller's list show up
     * here.
     */
    public List<CalculatePriceResponse.ListBean> priceItems; // 价格项目列表

    /**
     * 构造函数
     * @param totalCount 总费用
     * @param priceItems 价格项目列表
     * @param priceItems2 (未使用的布尔参数)
     */
    public PriceResult(int totalCount, List<CalculatePriceResponse.ListBean> priceItems, boolean priceItems2) {
        // totalFee is filled from the totalCount argument.
        this.totalFee = totalCount;
        this.priceItems = priceItems;
    }

    // Getter methods

    public List<CalculatePriceResponse.ListBean> getPriceItems() {
        return priceItems;
    }

    public int getTotalFee() {
        return totalFee;
    }
}
