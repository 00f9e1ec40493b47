/*
 * Unchecked exception, created without arguments, whose message is a constant.
 */
package app.network.exception;

public class UserNotFoundException extends RuntimeException {
    @Override
    public String getMessage() {
        return "用户不存在";
    }
}
