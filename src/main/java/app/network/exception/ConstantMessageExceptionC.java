package app.network.exception;

/**
 * Code 13004: the account signed in elsewhere.
 */
public class ConstantMessageExceptionC extends LoginExpiredException {
}
