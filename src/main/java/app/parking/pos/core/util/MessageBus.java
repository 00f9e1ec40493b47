package app.parking.pos.core.util;

import app.util2.EventBus;

/**
 * The app's Rx event bus is app.util2.EventBus: this name hands out the same instance.
 */
public final class MessageBus {

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
