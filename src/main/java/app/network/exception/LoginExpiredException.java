/*
 * Unchecked exception whose getMessage ignores any cause and returns constant text.
 */
package app.network.exception;

public class LoginExpiredException extends RuntimeException {
    @Override
    public String getMessage() {
        return "登录失效";
    }
}
