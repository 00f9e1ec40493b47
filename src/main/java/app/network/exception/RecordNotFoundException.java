package app.network.exception;

/**
 * The parking space has no status to show.
 */
public class RecordNotFoundException extends ParkingSpaceIdleException {
}
