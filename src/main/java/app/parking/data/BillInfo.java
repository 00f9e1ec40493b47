package app.parking.data;

import java.util.List;

/**
 * 账单信息数据实体类
 * 包含账单ID、车辆信息、状态、费用等信息
 */
public class BillInfo {
    public String id;             // 账单ID
    public String name;     // 名称
    public String code;     // 编码
    public String type;     // 类型
    public int status;      // 状态
    public String remark;   // 备注
    public List<String> tags;  // 标签列表
    public List<String> imageUrls; // 图片URL列表
    /**
     * totalFee and paidAmount are plain ints. Nothing enforces that paidAmount stays at or below
     * totalFee.
     */
    public int totalFee;    // 总费用
    public int paidAmount;  // 已支付金额

    /**
     * 构造函数
     * @param id 账单ID
     * @param name 名称
     * @param code 编码
     * @param type 类型
     * @param status 状态
     * @param remark 备注
     * @param tags 标签列表
     * @param imageUrls 图片URL列表
     * @param totalFee 总费用
     * @param paidAmount 已支付金额
     */
    public BillInfo(String id, String name, String code, String type, int status, String remark, List<String> tags, List<String> imageUrls, int totalFee, int paidAmount) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.type = type;
        this.status = status;
        this.remark = remark;
        this.tags = tags;
        this.imageUrls = imageUrls;
        this.totalFee = totalFee;
        this.paidAmount = paidAmount;
    }

    // Getter methods

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Passes this bill's own status to describeStatus.
     */
    public String getStatusText() {
        return describeStatus(status);
    }

    public List<String> getTags() {
        return tags;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getCode() {
        return code;
    }

    /**
     * 根据状态码描述状态
     * @param status 状态码
     * @return 状态描述
     */
    public final String describeStatus(int status) {
        // The status parameter chooses the branch, but code 3 still reads this bill's paidAmount
        // field. So describeStatus(3) depends on the instance even when another code's label is
        // wanted.
        return switch (status) {
            case 0 -> "未绑定";
            case 1 -> "停车中";
            case 2 -> "待缴费";
            case 3 -> paidAmount > 0 ? "已付款" : "免缴费";
            case 4 -> "已免单";
            case 5 -> "已关闭";
            default -> "未知";
        };
    }

    /**
     * Wrong-plate report getters: name holds the carport number, code the street, type the plate,
     * remark the entry time, tags the pictures and imageUrls their thumbnails, totalFee the plate
     * colour and paidAmount the price.
     */
    public String getStreetName() {
        return code;
    }

    public String getCarportNumber() {
        return name;
    }

    public String getPlateNumber() {
        return type;
    }

    public int getPlateColor() {
        return totalFee;
    }

    public String getOrderStatus() {
        return getStatusText();
    }

    public String getCarInDesc() {
        return remark;
    }

    public List<String> getPictures() {
        return imageUrls;
    }

    public String getPath() {
        return id;
    }

    public List<String> getTypeLabels() {
        return tags;
    }
}
