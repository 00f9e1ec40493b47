package app.network.exception;

/**
 * The parking space group was removed, so there are no spaces to list.
 */
public class RecordsEmptyException extends ParkingSpaceGroupRemovedException {
}
