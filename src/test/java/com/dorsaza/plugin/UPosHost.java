package com.dorsaza.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dorsaza.PayAppActivity;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Cordova plug-in example (README, "Start"): does a Cordova host's part for UPosPlugin in
 * UPosActivity, calls each action with its JSON (-DCallTrans='{...}' etc. replace the defaults),
 * lets the payment app stand-in confirm, and prints what each callback received.
 * Not part of the test run (pom.xml's surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UPosHost {

    @Test
    public void run() throws Exception {
        UPosActivity host = Robolectric.buildActivity(UPosActivity.class).setup().get();
        UPosPlugin plugin = new UPosPlugin();
        plugin.initialize(host);
        call(host, plugin, "CallTrans", "{\"AppName\":\"银行卡收款\",\"BizName\":\"消费\",\"TransData\":{\"amt\":\"12.50\"}}");
        call(host, plugin, "CallPrint", "{\"FilePath\":\"README.md\"}");
        call(host, plugin, "GetBaseSysInfo", "{}");
        call(host, plugin, "CallCashBox", "{}");
    }

    private static void call(UPosActivity host, UPosPlugin plugin, String action, String json) throws Exception {
        CallbackContext callback = new CallbackContext(action);
        JSONArray params = new JSONArray().put(new JSONObject(System.getProperty(action, json)));
        System.out.println("> " + action + " " + params + ": " + plugin.execute(action, params, callback));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        if (started != null) {
            PayAppActivity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
            if (!payApp.isFinishing()) payApp.confirm(null);
            shadowOf(host).receiveResult(started.intent, shadowOf(payApp).getResultCode(), shadowOf(payApp).getResultIntent());
        }
        System.out.println("  " + (callback.finished ? (callback.ok ? "success: " : "error: ") + callback.message : "no answer"));
    }
}
