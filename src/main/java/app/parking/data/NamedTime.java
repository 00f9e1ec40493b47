package app.parking.data;

/**
 * 命名时间数据实体类
 */
public class NamedTime {
    public final String name; // 名称
    /**
     * This is a long because epoch milliseconds, around 1.7e12 today, far exceed the int maximum
     * of 2,147,483,647.
     */
    public final long timeMillis; // 时间戳（毫秒）

    /**
     * 构造函数
     * @param name 名称
     * @param timeMillis 时间戳（毫秒）
     */
    public NamedTime(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }

    // Getter methods

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getName() {
        return name;
    }
}
