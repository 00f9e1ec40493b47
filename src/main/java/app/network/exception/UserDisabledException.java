/*
 * Unchecked exception whose overridden getMessage returns a single fixed string.
 */
package app.network.exception;

public class UserDisabledException extends RuntimeException {
    @Override
    public String getMessage() {
        return "用户被禁用";
    }
}
