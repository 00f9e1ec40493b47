/*
 * Holds one public mutable boolean flag named enabled, set at construction.
 */
package app.push.holder;

public class FlagWrapper {
    public boolean enabled;

    public FlagWrapper(boolean enabled) {
        this.enabled = enabled;
    }
}
