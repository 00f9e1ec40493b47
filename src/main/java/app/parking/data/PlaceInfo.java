package app.parking.data;

/**
 * 地点信息数据实体类
 */
public class PlaceInfo {
    public final String address;  // 地址
    public final String title;    // 标题

    /**
     * 构造函数
     * @param title 标题
     * @param address 地址
     * @param latitude 纬度（未使用）
     * @param longitude 经度（未使用）
     */
    public PlaceInfo(String title, String address, double latitude, double longitude) {
        // Both fields are final, so a PlaceInfo cannot change after construction.
        this.title = title;
        this.address = address;
    }
}
