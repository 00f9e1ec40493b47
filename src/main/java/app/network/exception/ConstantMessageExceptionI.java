package app.network.exception;

/**
 * Code 18021: the account does not exist.
 */
public class ConstantMessageExceptionI extends UserNotFoundException {
}
