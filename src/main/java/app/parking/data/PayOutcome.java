package app.parking.data;

/**
 * 支付结果数据实体类
 */
public class PayOutcome implements PayItem {
    public final PayRecord record; // 支付记录，可能为null（表示失败）

    /**
     * 构造函数
     * @param message 失败消息
     */
    public PayOutcome(String message) {
        // The one-argument form always leaves record null.
        this(message, null);
    }

    /**
     * 构造函数
     * @param message 失败消息（未使用）
     * @param record 支付记录
     */
    public PayOutcome(String message, PayRecord record) {
        // Only the record reaches a field. Callers tell success from failure by checking
        // getRecord() for null.
        this.record = record;
    }

    /**
     * 从支付记录创建成功结果
     * @param record 支付记录
     * @return 成功结果
     */
    public static PayOutcome fromRecord(PayRecord record) {
        // Passing a null record here gives an outcome that looks the same as a failure from
        // fromMessage.
        return new PayOutcome(null, record);
    }

    /**
     * 创建失败结果
     * @param message 失败消息
     * @return 失败结果
     */
    public static PayOutcome fromMessage(String message) {
        return new PayOutcome(message);
    }

    // Getter methods

    public PayRecord getRecord() {
        return record;
    }
}
