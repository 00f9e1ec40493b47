package app.parking.data;

/**
 * 键值对数据实体类
 */
public class KeyValue {
    /**
     * Key and value are stored exactly as passed. Neither is checked for null or empty.
     */
    public String key;   // 键
    public String value; // 值

    /**
     * 构造函数
     * @param key 键
     * @param value 值
     */
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    // Getter methods

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
