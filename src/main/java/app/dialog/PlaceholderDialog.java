package app.dialog;

/**
 * 占位弹框
 * */

public class PlaceholderDialog extends BaseDialog {
    /**
     * Takes a null context. Being protected, it can only be created from subclasses or this
     * package.
     */
    protected PlaceholderDialog() {
        super(null);
    }
}
