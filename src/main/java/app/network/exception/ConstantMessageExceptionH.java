package app.network.exception;

/**
 * Code 18022: the account is disabled.
 */
public class ConstantMessageExceptionH extends UserDisabledException {
}
