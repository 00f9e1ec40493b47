package app.parking.data;

import java.util.List;

/**
 * 订单详情数据实体类
 */
public class OrderDetail {
    public String orderNo;      // 订单号
    public int sequence;        // 序号
    public String plateNo;      // 车牌号
    public String lotName;      // 停车场名称
    public int status;          // 订单状态
    public String tradeNo;      // 交易号
    public List<String> imageUrls; // 图片URL列表
    /**
     * paidAmount decides which of the two texts status code 3 shows in getStatusText.
     */
    public int paidAmount;      // 已支付金额

    /**
     * 构造函数
     * @param orderNo 订单号
     * @param sequence 序号
     * @param plateNo 车牌号
     * @param lotName 停车场名称
     * @param status 订单状态
     * @param tradeNo 交易号
     * @param imageUrls 图片URL列表
     * @param paidAmount 已支付金额
     */
    public OrderDetail(String orderNo, int sequence, String plateNo, String lotName, int status, String tradeNo, List<String> imageUrls, int paidAmount) {
        this.orderNo = orderNo;
        this.sequence = sequence;
        this.plateNo = plateNo;
        this.lotName = lotName;
        this.status = status;
        this.tradeNo = tradeNo;
        // The image URL list is kept by reference, not copied, and may be null if the caller
        // passes null.
        this.imageUrls = imageUrls;
        this.paidAmount = paidAmount;
    }

    // Getter methods

    public String getLotName() {
        return lotName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * 获取状态文本描述
     * @return 状态文本
     */
    public String getStatusText() {
        // Codes 0 to 5 map to fixed labels; any other code gives "未知". Code 3 depends on
        // paidAmount: 1 or more gives "已付款", 0 or less gives "免缴费".
        switch (status) {
            case 0:
                return "未绑定";
            case 1:
                return "停车中";
            case 2:
                return "待缴费";
            case 3:
                return paidAmount > 0 ? "已付款" : "免缴费";
            case 4:
                return "已免单";
            case 5:
                return "已关闭";
            default:
                return "未知";
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getSequence() {
        return sequence;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
