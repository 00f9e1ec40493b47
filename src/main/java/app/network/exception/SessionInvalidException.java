package app.network.exception;

/**
 * The parking space group was removed (ParkingSpaceGroupRemovedException).
 */
public class SessionInvalidException extends RecordsEmptyException {
}
