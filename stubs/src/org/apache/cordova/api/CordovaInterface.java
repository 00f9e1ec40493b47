/*
 * Stand-in for the old Cordova plug-in API (org.apache.cordova.api, Cordova 2.x): what a plug-in
 * sees of its host activity.
 */
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();
}
