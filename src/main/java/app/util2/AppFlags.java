package app.util2;

/**
 * Process-wide state held in plain static fields, shared by every caller.
 */
public class AppFlags {
    public static boolean isRecognizing;   // 车牌识别进程状态
    public static boolean isRunning;
    public static boolean isConnected; //连接状态
    public static boolean isLocationReady; //定位状态
    public static boolean isLogEnabled = true;
    public static String lastPlateNumber;
    public static String lastImagePath;
    public static long lastUpdateTime;
    /**
     * Shows the parts only debug builds have; a release build leaves it false.
     */
    public static boolean DEBUG = false;
    /**
     * Period of the location upload, in milliseconds.
     */
    public static long LOCATION_INTERVAL = 30 * 1000L;
}
