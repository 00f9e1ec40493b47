/*
 * Stand-in for the terminal payment app's hand-off helper (com.dorsaza.AppHelper of the vendor
 * SDK, not served by any registry). It starts PayAppActivity, this project's stand-in of the
 * terminal's payment app, which answers each transaction with the amount and type it was sent.
 */
package com.dorsaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppHelper {
    public static final int TRANS_REQUEST_CODE = 1000;
    public static final int PRINT_REQUEST_CODE = 1001;
    public static final int CASH_BOX_REQUEST_CODE = 1002;

    /**
     * Asks the payment app for a transaction; the reply comes to the activity's onActivityResult
     * under request code 1000.
     */
    public static void callTrans(Activity activity, String appName, String transId, JSONObject transData) {
        Intent intent = new Intent(activity, PayAppActivity.class);
        intent.putExtra(PayAppActivity.MODE, PayAppActivity.MODE_TRANS);
        intent.putExtra("appName", appName);
        intent.putExtra("transId", transId);
        intent.putExtra("transData", transData == null ? "{}" : transData.toString());
        activity.startActivityForResult(intent, TRANS_REQUEST_CODE);
    }

    /**
     * The reply's fields: appName, transId, resultCode ("0" when done), resultMsg and transData
     * (the transaction's JSON).
     */
    public static Map<String, String> filterTransResult(Intent data) {
        Map<String, String> result = new HashMap<>();
        for (String key : new String[]{"appName", "transId", "resultCode", "resultMsg", "transData"}) {
            result.put(key, data.getStringExtra(key));
        }
        return result;
    }

    /**
     * Prints a file on the terminal's printer through the payment app (request code 1001).
     */
    public static void callPrint(Activity activity, String filePath) {
        Intent intent = new Intent(activity, PayAppActivity.class);
        intent.putExtra(PayAppActivity.MODE, PayAppActivity.MODE_PRINT);
        intent.putExtra("filePath", filePath);
        activity.startActivityForResult(intent, PRINT_REQUEST_CODE);
    }

    public static void callCashBox(Activity activity) {
        Intent intent = new Intent(activity, PayAppActivity.class);
        intent.putExtra(PayAppActivity.MODE, PayAppActivity.MODE_CASH_BOX);
        activity.startActivityForResult(intent, CASH_BOX_REQUEST_CODE);
    }

    public static JSONObject getBaseSysInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("packageName", context.getPackageName());
        } catch (JSONException ignored) {
        }
        return info;
    }
}
