/*
 * Stand-in for the old Cordova host activity (org.apache.cordova.DroidGap, Cordova 2.x; the
 * framework on Maven Central no longer has it). A plain host: the activity that plug-ins reach
 * through CordovaInterface; it loads no web app.
 */
package org.apache.cordova;

import android.app.Activity;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {

    @Override
    public Activity getActivity() {
        return this;
    }
}
