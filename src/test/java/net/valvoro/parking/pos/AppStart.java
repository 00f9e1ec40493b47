/*
 * Drives the app's launch path under Robolectric and prints what a user would see, with no
 * assertions. The manifest's launcher activity is opened, and any permission request is granted.
 * An overlay-permission settings launch is answered as allowed, and after two seconds of
 * main-looper time the activity started next is opened. With an account property and a login
 * button on screen, it fills the form, clicks, waits for the backend and follows one more launch.
 * Every activity goes through open, which prints its class, builds it from the intent and lets the
 * backend settle.
 */
package net.valvoro.parking.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;

/**
 * The start command (README, "Start"): the backend stand-in from stubs/backend, then the launcher
 * activity of the manifest as a new user meets it (permissions allowed), then the screen that is
 * up and its visible texts. With -Daccount=... -Dpassword=... it signs in and shows the next one.
 * Not part of the test run (pom.xml's surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * StandInBackend runs a local server for the app during the test; its url is printed first.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void start() {
        System.out.println("backend stand-in on " + backend.server.url());
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the launcher activity declared in the manifest.
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros and PERMISSION_GRANTED is 0, so the activity is told
            // that every permission it asked for was allowed.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity has already taken this intent off the queue, so the launch read
        // further down is the one after it.
        if (asked != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction())) {
            // canDrawOverlays is set before RESULT_OK is delivered, so a check the activity makes
            // on return sees the permission held.
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        }
        // Runs two seconds of delayed main-thread work so that the next screen has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = open(shadowOf(screen).getNextStartedActivity());

        String account = System.getProperty("account");
        // The form is filled only when an account is given and the screen has btn_login; any other
        // first screen is printed as it is.
        if (account != null && screen.findViewById(R.id.btn_login) != null) {
            ((EditText) screen.findViewById(R.id.et_account)).setText(account);
            ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            // Waits for the backend's answer to the sign-in before looking at what was started.
            backend.settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) screen = open(next);
        }
        System.out.println("\nScreen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        // getShownDialogs includes dialogs already dismissed, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private Activity open(Intent intent) {
        // open needs an intent with an explicit component, since the class name comes from it.
        System.out.println("> " + intent.getComponent().getClassName());
        Class<? extends Activity> type;
        try {
            // Loads the activity class by name so any activity of the app can be built with the
            // intent and its extras.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets requests the activity made while starting complete before the screen is returned
        // and read.
        backend.settle();
        return activity;
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, shown in brackets, for edit fields only.
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (text instanceof EditText && text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
