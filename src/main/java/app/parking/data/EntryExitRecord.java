package app.parking.data;

import java.util.List;

/**
 * 出入场记录数据实体类
 * 包含入场和出场信息以及相关图片分组
 */
public class EntryExitRecord {
    /**
     * entry and exit are separate objects, each with its own plateNo and vip. Nothing checks that
     * the two match.
     */
    public EntryInfo entry;     // 入场信息
    public List<CategoryGroup> sections; // 图片分组列表
    public ExitInfo exit;       // 出场信息

    /**
     * 构造函数
     * @param entry 入场信息
     * @param sections 图片分组列表
     * @param exit 出场信息
     */
    public EntryExitRecord(EntryInfo entry, List<CategoryGroup> sections, ExitInfo exit) {
        // All three values are stored as passed. Any of them may be null if the caller passes
        // null.
        this.entry = entry;
        this.sections = sections;
        this.exit = exit;
    }

    // Getter methods

    public ExitInfo getExit() {
        return exit;
    }

    public EntryInfo getEntry() {
        return entry;
    }

    public List<CategoryGroup> getSections() {
        return sections;
    }

    /**
     * 出场信息内部类
     */
    public static class ExitInfo {
        public String exitId;       // 出场ID
        public String exitGate;     // 出场门
        /**
         * Stored as an int count of minutes. For example, a stay of 2 h 15 min is 135.
         */
        public int parkedMinutes;   // 停放分钟数
        public String plateNo;      // 车牌号
        public boolean vip;         // VIP状态
        public List<Picture> images; // 图片列表

        /**
         * 构造函数
         * @param exitId 出场ID
         * @param exitGate 出场门
         * @param parkedMinutes 停放分钟数
         * @param plateNo 车牌号
         * @param vip VIP状态
         * @param images 图片列表
         */
        public ExitInfo(String exitId, String exitGate, int parkedMinutes, String plateNo, boolean vip, List<Picture> images) {
            // Values are stored as passed, and the image list is kept by reference.
            this.exitId = exitId;
            this.exitGate = exitGate;
            this.parkedMinutes = parkedMinutes;
            this.plateNo = plateNo;
            this.vip = vip;
            this.images = images;
        }

        // Getter methods

        public String getPlateNo() {
            return plateNo;
        }

        public List<Picture> getImages() {
            return images;
        }

        public String getExitId() {
            return exitId;
        }

        public int getParkedMinutes() {
            return parkedMinutes;
        }

        public String getExitGate() {
            return exitGate;
        }

        public boolean isVip() {
            return vip;
        }
    }

    /**
     * 入场信息内部类
     */
    public static class EntryInfo {
        public String entryId;       // 入场ID
        public String entryGate;     // 入场门
        /**
         * vehicleCount is stored as passed, with no range check.
         */
        public int vehicleCount;     // 车辆数量
        public String plateNo;       // 车牌号
        public boolean vip;          // VIP状态
        public List<Picture> images; // 图片列表

        /**
         * 构造函数
         * @param entryId 入场ID
         * @param entryGate 入场门
         * @param vehicleCount 车辆数量
         * @param plateNo 车牌号
         * @param vip VIP状态
         * @param images 图片列表
         */
        public EntryInfo(String entryId, String entryGate, int vehicleCount, String plateNo, boolean vip, List<Picture> images) {
            // Values are stored as passed, and the image list is kept by reference.
            this.entryId = entryId;
            this.entryGate = entryGate;
            this.vehicleCount = vehicleCount;
            this.plateNo = plateNo;
            this.vip = vip;
            this.images = images;
        }

        // Getter methods

        public String getPlateNo() {
            return plateNo;
        }

        public List<Picture> getImages() {
            return images;
        }

        public String getEntryId() {
            return entryId;
        }

        public int getVehicleCount() {
            return vehicleCount;
        }

        public String getEntryGate() {
            return entryGate;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
