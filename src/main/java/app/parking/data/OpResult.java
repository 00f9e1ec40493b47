package app.parking.data;

/**
 * 操作结果数据实体类
 */
public class OpResult {
    public boolean success; // 是否成功
    public String message;  // 结果消息

    /**
     * 构造函数
     * @param s 是否成功
     * @param err 结果消息
     */
    public OpResult(boolean s, String err) {
        // The message is stored as given and may be null. Unlike ApiResult, it is not replaced
        // with an empty string.
        this.success = s;
        this.message = err;
    }

    // Getter methods

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
