/*
 * BaseDialog subclass built with a null context through a protected constructor.
 */
package app.dialog;

public class PlainDialog extends BaseDialog {
    protected PlainDialog() {
        super(null);
    }
}
