/*
 * Unchecked exception with a message plus a separate detail string. The no-argument constructor
 * leaves both null.
 */
package app.network.exception;

public class DetailException extends RuntimeException {
    public String detail;

    public DetailException() {}

    public String getDetail() {
        return this.detail;
    }

    public DetailException(String message, String detail) {
        super(message);
        this.detail = detail;
    }
}
