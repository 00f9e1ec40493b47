package app.network.exception;

/**
 * The parking space has no status to show (ParkingSpaceIdleException).
 */
public class NoContentException extends RecordNotFoundException {
}
