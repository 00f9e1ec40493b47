package app.parking.data;

/**
 * 命名计数数据实体类
 */
public class NamedCount {
    public boolean enabled; // 是否启用
    public int count;      // 数量
    public String name;   // 名称

    /**
     * 构造函数（只包含数量和名称）
     * @param count 数量
     * @param name 名称
     * @param disable (未使用的整型参数)
     */
    public NamedCount(int count, String name, int disable) {
        // This form always starts disabled, with enabled set to false.
        this(false, count, name, disable);
    }

    /**
     * 构造函数（包含启用状态、数量和名称）
     * @param enable 是否启用
     * @param count 数量
     * @param name 名称
     * @param disable (未使用的整型参数)
     */
    public NamedCount(boolean enable, int count, String name, int disable) {
        // The disable argument is not stored. Only enable, count and name reach fields.
        this.enabled = enable;
        this.count = count;
        this.name = name;
    }

    // Getter and Setter methods

    public void setEnabled(boolean enabled) {
        // enabled and count can change after construction, while name has no setter.
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }
}
