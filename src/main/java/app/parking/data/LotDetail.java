package app.parking.data;

/**
 * 停车场详情数据实体类
 */
public class LotDetail {
    public final String lotId;        // 停车场ID
    public final String lotName;      // 停车场名称
    public final String code;         // 编码
    public final String address;      // 地址
    public final String phone;        // 联系电话
    public final TimeSpan lot;   // 时间跨度
    public final int capacity;        // 总容量
    /**
     * capacity and freeSpaces are primitive ints here, unlike the Integer fields in ParkingArea,
     * so they are never null.
     */
    public final int freeSpaces;      // 空闲车位数

    /**
     * 构造函数
     * @param lotId 停车场ID
     * @param extraText (未使用的字符串参数)
     * @param lotName 停车场名称
     * @param code 编码
     * @param address 地址
     * @param phone 联系电话
     * @param lot 时间跨度
     * @param capacity 总容量
     * @param freeSpaces 空闲车位数
     * @param extraCount (未使用的整型参数)
     */
    public LotDetail(String lotId, String extraText, String lotName, String code, String address,
                     String phone, TimeSpan lot, int capacity, int freeSpaces, Integer extraCount) {
        // Only some arguments are stored; extraText and extraCount do not reach any field. All
        // stored fields are final.
        this.lotId = lotId;
        this.lotName = lotName;
        this.code = code;
        this.address = address;
        this.phone = phone;
        this.lot = lot;
        this.capacity = capacity;
        this.freeSpaces = freeSpaces;
    }

    // Getter methods

    public TimeSpan getLot() {
        return lot;
    }

    public String getPhone() {
        return phone;
    }

    public String getLotId() {
        return lotId;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getLotName() {
        return lotName;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getFreeSpaces() {
        return freeSpaces;
    }
}
