/*
 * Covers attendance sign-in, reached through the "打卡签到" entry of the work menu's mine items. One
 * test grants location permissions, runs LocationService on a simulated GPS fix and signs in with
 * a camera photo; the stored check-in then carries the coordinates, and the calendar shows the
 * day's record. The other test zeroes the static coordinates and confirms that nothing is
 * submitted.
 */
package net.valvoro.parking.pos.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.parking.data.MenuItem2;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.signin.calendar.SignInCalendarActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Clicks every mine item titled "打卡签到" and builds the sign-in screen from the intent that was
     * started.
     */
    private SignInActivity openSignIn() {
        WorkMenu menu = new WorkMenu(backend);
        List<MenuItem2> mine = menu.fragment.mineItems;
        for (int i = 0; i < mine.size(); i++) {
            if ("打卡签到".equals(mine.get(i).getTitle())) menu.fragment.mineClickListener.onResult(i);
        }
        Intent intent = shadowOf(menu.host).getNextStartedActivity();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // Ready once both rows are loaded and posMode has become "1"; sign-in is only tried after
        // this.
        StandInBackend.waitUntil(() -> activity.adapter.getItemCount() == 2 && "1".equals(activity.posMode));
        return activity;
    }

    @Test
    public void signsInWithAWatermarkedPhotoWhereTheAttendantStands() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SignInActivity activity = openSignIn();
        // LocationService must run for the simulated fix to land in its static longitude and
        // latitude.
        Robolectric.buildService(LocationService.class).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.12);
        fix.setLatitude(23.02);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Polls until the service has picked up the fix.
        StandInBackend.waitUntil(() -> LocationService.longitude == 113.12);

        // Sign in (row 0) with a photo: the popup offers the camera, whose shot gets the watermark.
        activity.adapterListener.onSignIn(0);
        // External storage is set to mounted before the camera option is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.popupWindow.getContentView().findViewById(R.id.iv_camera).performClick();
        OrderActions.takeSignPhoto(activity);

        // isPaid on row 0 turns true once the sign-in has gone through.
        StandInBackend.waitUntil(() -> activity.adapter.getItem(0).isPaid());
        // Row 0 maps to the stored record with recordId d1, and its type is "I".
        Map<String, Object> record = backend.server.store.find("checkIns", "recordId", "d1");
        assertEquals("I", record.get("signinType"));
        // The coordinates are stored as strings, exactly as in the fix.
        assertEquals("113.12", record.get("longitude"));
        assertEquals("23.02", record.get("latitude"));
        assertEquals("s1", record.get("psId"));
        // The watermarked photo is uploaded as a file of type "sign".
        assertNotNull(backend.server.store.find("files", "type", "sign"));

        // The calendar shows the month and the day's record.
        activity.topbarListener.onRightTextClick();
        SignInCalendarActivity calendar = Robolectric.buildActivity(SignInCalendarActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The calendar's items load from the backend; the first one holds the day's record.
        StandInBackend.waitUntil(() -> calendar.adapter.getItems().size() > 0);
        assertTrue(calendar.adapter.getItems().get(0).isPaid());
    }

    @Test
    public void withoutALocationFixNothingIsSubmitted() {
        SignInActivity activity = openSignIn();
        // The static fields may still hold the earlier test's fix, so both are zeroed to stand for
        // no fix at all.
        LocationService.longitude = 0;
        LocationService.latitude = 0;
        activity.adapterListener.onSignIn(0);
        // Even without the camera, the missing fix stops the submit with a toast.
        activity.popupWindow.getContentView().findViewById(R.id.tv_nocamera).performClick();
        assertEquals("定位获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("checkIns").isEmpty());
    }
}
