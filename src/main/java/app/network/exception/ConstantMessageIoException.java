/*
 * IOException whose getMessage always returns the same fixed text, whatever the cause.
 */
package app.network.exception;

import java.io.IOException;

public class ConstantMessageIoException extends IOException {

    @Override
    public String getMessage() {
        return " 操作失败，可能网络差导致";
    }
}
