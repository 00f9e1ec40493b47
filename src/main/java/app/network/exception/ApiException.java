/*
 * Unchecked exception that carries a server code and a message as strings. getMessage returns the
 * stored message, and toString prints both values.
 */
package app.network.exception;

public class ApiException extends RuntimeException {
    public final String code;
    public final String message;

    public ApiException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("ApiException{'code=%s, " + "message=%s'}", code, message);
    }
}
