package app.parking.data;

/**
 * 操作结果数据实体类
 */
public class OpResult {
    public boolean success; // 是否成功
    public String message;  // 结果消息

    /**
     * 构造函数
     * @param success 是否成功
     * @param message 结果消息
     */
    public OpResult(boolean success, String message) {
        // The message is stored as given and may be null. Unlike ApiResult, it is not replaced
        // with an empty string.
        this.success = success;
        this.message = message;
    }

    // Getter methods

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
