package app.network.exception;

/**
 * Code 15100: the parking space is idle.
 */
public class ConstantMessageExceptionB extends NoContentException {
}
