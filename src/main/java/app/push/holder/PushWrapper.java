/*
 * Holds one public, reassignable PushMessage reference given at construction, not null-checked.
 */
package app.push.holder;

import net.valvoro.parking.pos.vo.PushMessage;

public class PushWrapper {
    public PushMessage message;

    public PushWrapper(PushMessage message) {
        this.message = message;
    }
}
