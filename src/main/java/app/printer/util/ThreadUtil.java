package app.printer.util;

public class ThreadUtil {

    /**
     * Sleeps for the given time; an interrupt ends the wait early and keeps the interrupt flag.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
