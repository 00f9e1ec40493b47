/*
 * Drives UPosPlugin inside a UPosActivity that Robolectric builds, with the test acting as both
 * the Cordova page and the payment app. A `CallTrans` sale makes the host start an activity for a
 * result. The test builds PayAppActivity from that intent, confirms it, and hands its result back
 * to the host, which completes the page's callback.
 */
package com.dorsaza.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
 * The Cordova plug-in in its host activity: a sale handed to the payment app answers the page's
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UPosPluginTest {

    @Test
    public void aSaleReachesTheCallbackAndEmptyParamsAreRefused() throws Exception {
        UPosActivity host = Robolectric.buildActivity(UPosActivity.class).setup().get();
        UPosPlugin plugin = new UPosPlugin();
        plugin.initialize(host);

        CallbackContext refused = new CallbackContext("empty");
        // An empty parameter array is refused at once: `execute` returns false and finishes the
        // callback with an error without starting any activity.
        assertFalse(plugin.execute("CallTrans", new JSONArray(), refused));
        assertTrue(refused.finished);
        assertFalse(refused.ok);

        CallbackContext sale = new CallbackContext("sale");
        JSONObject params = new JSONObject("{\"AppName\":\"银行卡收款\",\"BizName\":\"消费\",\"TransData\":{\"amt\":\"12.50\"}}");
        assertTrue(plugin.execute("CallTrans", new JSONArray().put(params), sale));
        // `execute` only starts the payment app, and the sale callback stays open until a result
        // arrives.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PayAppActivity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
        payApp.confirm(null);
        // Delivers the payment app's result code and intent as onActivityResult would, which is
        // what finishes the callback.
        shadowOf(host).receiveResult(started.intent, shadowOf(payApp).getResultCode(), shadowOf(payApp).getResultIntent());

        assertTrue(sale.ok);
        // `transData` arrives as a JSON string inside the message, so it is parsed a second time.
        JSONObject trans = new JSONObject(new JSONObject(sale.message).getString("transData"));
        assertEquals("12.50", trans.getString("amt"));
        // The trace number is the payment app's last one, zero-padded to six digits: 42 gives
        // "000042".
        assertEquals(String.format("%06d", PayAppActivity.lastTraceNo), trans.getString("traceNo"));
    }
}
