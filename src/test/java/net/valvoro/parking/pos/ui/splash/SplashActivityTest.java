/*
 * Launches the app as the launcher would and follows SplashActivity's start-up steps. Granted
 * permissions lead to the overlay settings screen; once the overlay is allowed, the login screen
 * opens 2000 ms later and the splash finishes. Refused permissions show a toast and the app stays
 * on the splash.
 */
package net.valvoro.parking.pos.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.ZXParkingPosApplication;
import net.valvoro.parking.pos.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Checks that the configured application class is in use and that the package's launch intent
     * resolves to SplashActivity, then builds the splash from it.
     */
    private SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZXParkingPosApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void launcherAsksForPermissionsAndOverlayThenOpensLoginAfterTwoSeconds() {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Grants exactly the permissions the splash asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // permission as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        Intent overlay = shadowOf(splash).getNextStartedActivity();
        // With permissions granted, the splash moves on to ask for drawing over other apps.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The overlay is allowed before the result comes back, so the splash sees it granted.
        shadowOf(splash).receiveResult(overlay, Activity.RESULT_OK, null);
        // Clears the overlay intent, so that only the login intent can be found later.
        shadowOf(splash).clearNextStartedActivities();

        // At 1999 ms nothing has started yet; one more millisecond brings the start of login at
        // exactly 2000 ms.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes once it has started login.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsKeepTheAppOnTheSplash() {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Every permission is reported as PERMISSION_DENIED.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(splash).clearNextStartedActivities();

        // Three seconds is past the 2000 ms delay, yet only the toast appears.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("请开启权限，否则无法使用！", ShadowToast.getTextOfLatestToast());
        // No screen follows the splash.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
