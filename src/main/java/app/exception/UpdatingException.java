/*
 * Unchecked exception with no fields or message of its own, so only its type tells it apart.
 */
package app.exception;

public class UpdatingException extends RuntimeException {
}
