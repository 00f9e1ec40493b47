/*
 * A process-wide publish/subscribe channel built on a serialized RxJava PublishSubject, so post
 * may be called from any thread. A subscriber receives only events whose runtime class equals the
 * requested class exactly, not subclasses, delivered on the main thread. Events posted before
 * subscribing are not replayed. Errors are logged.
 */
package app.util2;

import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class EventBus {
    public static EventBus instance = null;
    public final Subject<Object> bus;

    public EventBus() {
        bus = PublishSubject.create().toSerialized();
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public <T> io.reactivex.disposables.Disposable subscribe(Class<T> eventType, Consumer<T> action) {
        return bus.filter((Predicate<Object>) event -> event.getClass() == eventType)
                .map(event -> (T) event)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(action, throwable -> LogUtil.logParkingWarning(String.format("Fatal error. %s", throwable.toString())));
    }


    public void post(Object obj) {
        bus.onNext(obj);
    }
}
