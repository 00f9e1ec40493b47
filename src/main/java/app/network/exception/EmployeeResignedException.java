/*
 * Unchecked exception, built without arguments, whose getMessage returns one fixed text.
 */
package app.network.exception;

public class EmployeeResignedException extends RuntimeException {
    @Override
    public String getMessage() {
        return "员工已离职，无法登录";
    }
}
