/*
 * Immutable pairing of an integer code with its message text, both fixed at construction.
 */
package app.parking.data;

/**
 * 状态码
 */

public class StatusCode {
    public final int code;
    public final String message;

    public StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
