package app.parking.data;

/**
 * 过期编码数据实体类
 */
public class ExpiringCode {
    public final String code;        // 编码
    /**
     * This is in milliseconds, so it must be compared with a millisecond clock such as
     * System.currentTimeMillis().
     */
    public final long expireMillis;  // 过期时间戳（毫秒）

    /**
     * 构造函数
     * @param code 编码
     * @param expireMillis 过期时间戳（毫秒）
     */
    public ExpiringCode(String code, long expireMillis) {
        // The code string is stored as passed, with no check for null or empty.
        this.code = code;
        this.expireMillis = expireMillis;
    }

    // Getter methods

    public long getExpireMillis() {
        return expireMillis;
    }

    public String getCode() {
        return code;
    }
}
