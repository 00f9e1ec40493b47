package app.network.exception;

/**
 * Code 15: the attendant's parking space group was removed.
 */
public class ConstantMessageExceptionE extends SessionInvalidException {
}
