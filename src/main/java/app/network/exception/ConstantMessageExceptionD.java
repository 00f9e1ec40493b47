package app.network.exception;

/**
 * Code 16: the attendant has resigned.
 */
public class ConstantMessageExceptionD extends EmployeeResignedException {
}
