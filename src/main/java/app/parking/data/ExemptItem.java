package app.parking.data;

/**
 * 免单项数据实体类（实现PayItem接口）
 */
public class ExemptItem implements PayItem {
    /**
     * This is one of the PayItem variants, alongside PayOutcome and EmptyPayItem. The exempt flag
     * is fixed at construction.
     */
    public final boolean exempt; // 是否免单

    /**
     * 构造函数
     * @param exempt 是否免单
     */
    public ExemptItem(boolean exempt) {
        this.exempt = exempt;
    }

    // Getter methods

    public boolean isExempt() {
        return exempt;
    }
}
