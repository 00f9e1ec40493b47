/*
 * Signs a user in through the backend and loads on-duty info. It then grants location permissions,
 * enables GPS on the shadow LocationManager, starts LocationService and feeds it one fix. RxJava's
 * computation scheduler is replaced by a TestScheduler, so the service's upload timer fires only
 * when the test advances it. The server's tracks table is then checked for the user id and for the
 * coordinates, which are stored as strings.
 */
package net.valvoro.parking.pos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.service.ServiceProvider;
import app.service.StandInBackend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void theDevicesPositionReachesTheServersTrack() {
        backend.signIn("10001", "123456");
        // The session has its on-duty info before the service starts.
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // longitude is a static field shared across tests; resetting it to 0 makes the wait below
        // end only on this test's fix.
        LocationService.longitude = 0;
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler requested from here on is clock, so timers created by the
        // service advance only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // Only onCreate runs; the service picks up the fix through whatever it registered
            // there.
            ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(23.02);
            fix.setLongitude(113.12);
            fix.setTime(System.currentTimeMillis());
            gps.simulateLocation(fix);
            // An exact == on doubles holds here because the stored value is the same literal set
            // on the fix.
            StandInBackend.waitUntil(() -> LocationService.longitude == 113.12);

            // The position is uploaded on the service's timer, 5 s after it starts.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            // The upload is asynchronous, so the table is polled instead of read at once.
            StandInBackend.waitUntil(() -> !backend.server.store.table("tracks").isEmpty());
            Map<String, Object> track = backend.server.store.table("tracks").get(0);
            assertEquals("u1", track.get("userId"));
            // The server keeps coordinates as strings, so the expected values are string literals.
            assertEquals("113.12", track.get("longitude"));
            assertEquals("23.02", track.get("latitude"));
            service.destroy();
        } finally {
            // Restores the default scheduler handlers even when an assertion fails, so other tests
            // run on real time.
            RxJavaPlugins.reset();
        }
    }
}
