/*
 * Shows centred toasts with 20 sp text through a static application context that init must set
 * before any toast is made. The String form of showToast first rewrites or drops known server
 * messages, then builds the toast with makeToast; the resource-id form skips that filtering.
 */
package app.parking.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast消息框
 */

public class ToastUtil {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Checks run in order and the first match wins, so a text containing both "HTTP 502" and
     * "登录失效" becomes the server-error text; texts containing any of the last three phrases show
     * nothing, and a null string throws NullPointerException.
     */
    public static void showToast(String string) {
        if (string.contains("当前无排班…")) {
            string = "当前无排班…";
        } else if (string.contains("HTTP 502") || string.contains("HTTP 404") || string.contains("End of input at line 1")) {
            string = "服务器错误，请稍后重试";
        } else if (string.contains("员工已离职")) {
            string = "员工已离职，无法登录";
        } else if (string.contains("用户被禁用")) {
            return;
        } else if (string.contains("登录失效")) {
            return;
        } else if (string.contains("用户不存在")) {
            return;
        }
        makeToast(string, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resourceId) {
        makeToast(resourceId, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeToast(String string, int displayTime) {
        Toast toast = Toast.makeText(appContext, string, displayTime);
        TextView view = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast makeToast(int stringId, int displayTime) {
        Toast toast = Toast.makeText(appContext, stringId, displayTime);
        TextView view = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
