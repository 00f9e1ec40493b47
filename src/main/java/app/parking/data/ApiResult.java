package app.parking.data;

/**
 * API结果数据实体类（泛型类）
 * @param <T> 数据类型
 */
public class ApiResult<T> {
    public int code;     // 状态码
    public String message; // 响应消息
    public T data;       // 响应数据

    public ApiResult() {
        // The no-argument form gives code 0, an empty message and null data.
        this(0, "", null);
    }

    /**
     * 构造函数
     * @param code 状态码
     * @param message 响应消息
     */
    public ApiResult(int code, String message) {
        // A null message becomes an empty string before delegating.
        this(code, message != null ? message : "", null);
    }

    /**
     * 完整构造函数
     * @param code 状态码
     * @param message 响应消息
     * @param data 响应数据
     */
    public ApiResult(int code, String message, T data) {
        this.code = code;
        // No constructor leaves message null. The field is public, though, so a later assignment
        // can still set it to null.
        this.message = message != null ? message : "";
        this.data = data;
    }
}
