/*
 * Stand-in for the old Cordova plug-in API (org.apache.cordova.api, Cordova 2.x): answers one
 * call from the web page. There is no web page here, so the answer is kept (ok, message) for the
 * caller to read, and the first answer wins.
 */
package org.apache.cordova.api;

import org.json.JSONObject;

public class CallbackContext {
    public final String callbackId;
    public boolean finished;
    public boolean ok;
    public String message;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public void success(JSONObject message) {
        finish(true, String.valueOf(message));
    }

    public void success(String message) {
        finish(true, message);
    }

    public void error(String message) {
        finish(false, message);
    }

    public void error(JSONObject message) {
        finish(false, String.valueOf(message));
    }

    public synchronized void finish(boolean ok, String message) {
        if (finished) return;
        finished = true;
        this.ok = ok;
        this.message = message;
    }
}
