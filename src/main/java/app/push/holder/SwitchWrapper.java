/*
 * Holds one public mutable boolean, enabled, assigned by the constructor.
 */
package app.push.holder;

public class SwitchWrapper {
    public boolean enabled;

    public SwitchWrapper(boolean enabled) {
        this.enabled = enabled;
    }
}
