package lib.permission.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the runtime-permission flow of a screen: asks once for every permission not yet granted;
 * after the answer, all granted gives requestPermissionsSuccess, refused ones that may still be
 * asked for give onShowRationale, and refused-for-good ones give requestPermissionsFail. The
 * rationale dialog leads to the app's settings page, whose result comes back to the activity
 * under REQUEST_SETTINGS.
 */
public class PermissionHelper {

    public static final int REQUEST_SETTINGS = 2048;

    public final Activity activity;
    public final PermissionsCallback callback;
    public boolean answered;

    public PermissionHelper(Activity activity, PermissionsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void runPermissionFlow() {
        String[] denied = getDeniedPermissions();
        if (denied.length == 0) {
            callback.requestPermissionsSuccess();
            return;
        }
        if (!answered) {
            ActivityCompat.requestPermissions(activity, denied, callback.getPermissionsRequestCode());
            return;
        }
        answered = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onShowRationale(denied);
                return;
            }
        }
        callback.requestPermissionsFail();
    }

    /**
     * true when the result is this flow's answer; the flow then goes on with runPermissionFlow.
     */
    public boolean handleRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != callback.getPermissionsRequestCode()) {
            return false;
        }
        answered = true;
        return true;
    }

    public String[] getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : callback.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * Names the needed permissions (items) and offers the app's settings page.
     */
    public void showRationaleDialog(Activity activity, String... items) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("请在设置中开启以下权限：\n" + TextUtils.join("\n", items))
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, REQUEST_SETTINGS);
                })
                .setNegativeButton("取消", (dialog, which) -> callback.requestPermissionsFail())
                .show();
    }
}
