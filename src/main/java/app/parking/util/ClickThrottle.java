/*
 * Static debounce shared by every caller, so a click on one view can block one on another; the
 * no-argument form uses 500 ms, and its first call always passes because lastClickTime starts at
 * 0.
 */
package app.parking.util;

public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isRapidClick() {
        return isRapidClick(500);
    }

    /**
     * 距上次记录的点击时间小于 intervalMillis 时返回true，否则记录本次时间并返回false
     */
    public static boolean isRapidClick(long intervalMillis) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 0 && currentTime - lastClickTime < intervalMillis) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
