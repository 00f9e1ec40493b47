/*
 * Stand-in for the old Cordova plug-in API (org.apache.cordova.api, Cordova 2.x): the base of a
 * plug-in; the host sets cordova before calling execute.
 */
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
