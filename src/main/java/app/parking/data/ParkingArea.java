package app.parking.data;

/**
 * 停车区域数据实体类
 */
public class ParkingArea {
    public String name;         // 名称
    public String address;      // 地址
    public String code;         // 编码
    /**
     * capacity and freeSpaces are boxed Integer values, so either can be null. Unboxing them into
     * int arithmetic without a check throws NullPointerException.
     */
    public Integer capacity;    // 总车位数
    public Integer freeSpaces;  // 空闲车位数
    public String state;        // 状态
    public String image;        // 图片
    public String id;           // 唯一标识
    public String updateTime;   // 更新时间

    /**
     * 构造函数
     * @param id 唯一标识
     * @param name 名称
     * @param address 地址
     * @param code 编码
     * @param capacity 总车位数
     * @param freeSpaces 空闲车位数
     * @param state 状态
     * @param image 图片
     * @param updateTime 更新时间
     */
    public ParkingArea(String id, String name, String address, String code, Integer capacity, Integer freeSpaces, String state, String image, String updateTime) {
        // Values are stored as passed. Nothing checks that freeSpaces is at most capacity, or that
        // either is non-negative.
        this.id = id;
        this.name = name;
        this.address = address;
        this.code = code;
        this.capacity = capacity;
        this.freeSpaces = freeSpaces;
        this.state = state;
        this.image = image;
        this.updateTime = updateTime;
    }

    // Getter methods

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getCapacity() {
        return capacity;
    }

    public Integer getFreeSpaces() {
        return freeSpaces;
    }

    public String getAddress() {
        return address;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getState() {
        return state;
    }

    /**
     * Sign-in record getters: capacity and freeSpaces hold the record's not-settled and not-verified
     * counts, image the photo thumbnails.
     */
    public Integer getLateMinutes() {
        return capacity;
    }

    public Integer getEarlyMinutes() {
        return freeSpaces;
    }

    public String getRemark() {
        return image;
    }
}
