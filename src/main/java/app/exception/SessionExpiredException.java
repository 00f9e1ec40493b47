/*
 * Unchecked exception with no state whose getMessage always returns one fixed text.
 */
package app.exception;

public class SessionExpiredException extends RuntimeException {

    @Override
    public String getMessage() {
        return "排班失效，更新中...";
    }
}
