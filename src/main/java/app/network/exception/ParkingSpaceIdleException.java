/*
 * Unchecked exception with no constructor arguments that returns a hard-coded message.
 */
package app.network.exception;

public class ParkingSpaceIdleException extends RuntimeException {
    @Override
    public String getMessage() {
        return "泊位空闲";
    }
}
