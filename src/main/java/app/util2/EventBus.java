package app.util2;

import e.a.b0.a_2;
import e.a.b0.b_2;
import e.a.x.d_2;
import e.a.x.g_2;

public final class EventBus {
    public static EventBus instance = null;
    public final a_2<Object> bus;

    public EventBus() {
        bus = b_2.i().h();
    }

    /**
     * Synchronized so concurrent first calls create only one bus.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public <T> e.a.v.b_2 subscribe(Class<T> eventType, d_2<T> action) {
        // Events are matched by exact runtime class, so subclasses of eventType are not delivered.
        // Errors from the action are logged as warnings.
        return bus.a((g_2<Object>) event -> event.getClass() == eventType)
                .a(event -> (T) event)
                .a(e.a.u.b.a_2.a())
                .a(action, throwable -> LogUtil.logParkingWarning(String.format("Fatal error. %s", throwable.toString())));
    }


    public void post(Object obj) {
        bus.b(obj);
    }
}
