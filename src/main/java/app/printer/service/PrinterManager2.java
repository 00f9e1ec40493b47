/*
 * Chooses one printer service from the device manufacturer and forwards lifecycle calls to it.
 * getPrinterType compares Build.MANUFACTURER with fixed, case-sensitive names and is evaluated
 * again on every call. init, destroy, getPrinter and onActivityResult therefore address the same
 * service only while useFallback stays unchanged between calls.
 */
package app.printer.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PrinterManager2 {
    /**
     * When true, an unmatched manufacturer is treated as type 104. When false it yields 0, for
     * which getPrinter returns null and init and destroy do nothing.
     */
    public static boolean useFallback = true;

    public static void destroy(Context context) {
        switch (getPrinterType()) {
            // Type 101 has no branch here or in init; its service is reached only through
            // getPrinter.
            case 100:
                WeiPrinterService.getInstance().release(context);
                break;
            case 103:
                SunmiPrinterService.getInstance().release(context);
                break;
            case 102:
                MidPrintService.getInstance().destroy(context);
                break;
            case 104:
                MntPrintService.getInstance().destroy(context);
                break;
            case 106:
                SpdPrintService.getInstance().destroy(context);
                break;

        }
    }

    public static void init(Context context) {
        switch (getPrinterType()) {
            case 100:
                WeiPrinterService.getInstance().init(context);
                break;
            case 103:
                SunmiPrinterService.getInstance().init(context);
                break;
            case 102:
                MidPrintService.getInstance().init(context);
                break;
            case 104:
                MntPrintService.getInstance().init(context);
                // Type 104 needs init before connect, since connect hands init's context and
                // handler to the scan controller.
                MntPrintService.getInstance().connect();
                break;
            case 106:
                SpdPrintService.getInstance().init(context);
                break;
        }
    }

    public static boolean isMntPrinter() {
        return getPrinterType() == 104;
    }

    /**
     * Matching is exact, so a manufacturer reported as sunmi in lower case matches no name and
     * falls through to the useFallback choice.
     */
    public static int getPrinterType() {
        if ("weipass".equals(Build.MANUFACTURER) ||
                "wiseasy".equals(Build.MANUFACTURER)) {
            return 100;
        } else if ("UBX".equals(Build.MANUFACTURER)) {
            return 101;
        } else if ("mid".equals(Build.MANUFACTURER)) {
            return 102;
        } else if ("SUNMI".equals(Build.MANUFACTURER)) {
            return 103;
        } else if ("IOT_Device".equals(Build.MANUFACTURER) ||
                "alps".equals(Build.MANUFACTURER)) {
            return 106;
        } else {
            if(!useFallback) {
                return 0;
            } else {
                return 104;
            }
        }
    }

    public static BasePrintService getPrinter() {
        switch (getPrinterType()) {
            case 100:
                return WeiPrinterService.getInstance();
            case 103:
                return SunmiPrinterService.getInstance();
            case 101:
                return UmsPrinterService.getInstance();
            case 102:
                return MidPrintService.getInstance();
            case 104:
                return MntPrintService.getInstance();
            case 106:
                return SpdPrintService.getInstance();
            default:
                return null;
        }
    }

    public static void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Only type 104 consumes activity results; they are dropped for every other type.
        if (getPrinterType() == 104) {
            MntPrintService.getInstance().onActivityResult(
                    requestCode, resultCode, data);
        }
    }
}
