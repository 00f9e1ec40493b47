package app.parking.data;

/**
 * 数量数据实体类
 */
public class Quantity {
    /**
     * The value is fixed once set. There is no range check, so zero and negative values are kept.
     */
    public final int value; // 值

    /**
     * 构造函数
     * @param value 数量值
     */
    public Quantity(int value) {
        this.value = value;
    }

    // Getter method

    public int getValue() {
        return value;
    }
}
