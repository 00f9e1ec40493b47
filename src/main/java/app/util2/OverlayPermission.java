/*
 * Checks and requests permission to draw over other apps. canDrawOverlays uses the platform
 * settings check on Android 6.0 and later, and otherwise queries the app-ops service by
 * reflection. requestOverlayPermission opens the system overlay-permission screen for this
 * package, except on Huawei devices running Android 8.0 or later.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 获取悬浮窗权限
 */
public class OverlayPermission {

    /**
     * 是否具备悬浮窗权限
     *
     * @param context 上下文
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // 24 为 AppOpsManager 中的 OP_SYSTEM_ALERT_WINDOW
            return checkOpPermission(context, 24);
        }
    }

    /**
     * 检查appops权限
     *
     * @param context 上下文
     * @param op 操作代码
     */
    public static boolean checkOpPermission(Context context, int op) {
        // Before KitKat there is no app-ops service to ask, so the permission is reported as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            try {
                // checkOp is found by reflection with an int op code, the calling uid and the
                // package name. Any exception during lookup, invoke or unboxing makes the method
                // report the permission as granted.
                Method method = aom.getClass()
                        .getDeclaredMethod("checkOp", int.class, int.class, String.class);
                mode = (Integer) method.invoke(aom, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                return true;
            }
            // Only MODE_ALLOWED counts; ignored, errored and default modes all return false.
            return (mode == AppOpsManager.MODE_ALLOWED);
        } else {
            return true;
        }
    }

    /**
     * 申请悬浮窗权限
     *
     * @param activity Activity
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(final Activity activity) {
        final int currentApiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // On Android 8.0 and later, Huawei devices get the intent without package data, so the
        // settings list opens instead of this app's own page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isHuawei()) {
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
            }
        } else if (currentApiVersion >= Build.VERSION_CODES.M) {
            //android版本大于等于6.0，使用新的权限API
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The outcome comes back to the activity's onActivityResult with request code 1, and the
        // handler there must match that code.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 判断是否为华为品牌手机
     *
     * @return true/false
     */
    public static boolean isHuawei() {
        // The check is a case-sensitive substring match on the manufacturer string.
        return android.os.Build.MANUFACTURER.contains("HUAWEI");
    }
}
