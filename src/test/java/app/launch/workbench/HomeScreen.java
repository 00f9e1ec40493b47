/*
 * Test rule that brings HomeActivity up for a signed-in user and returns its parking fragment once
 * data has loaded. open signs in, waits for the on-duty fetch, runs the activity through setup and
 * polls until both the space list and the filter tabs have items; controller stays available to
 * the test afterwards.
 */
package app.launch.workbench;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.service.ServiceProvider;
import app.service.StandInBackend;
import net.valvoro.parking.pos.ui.home.HomeActivity;

/**
 * Home after sign-in, on tab 0 with the street's spaces listed.
 */
public class HomeScreen extends ExternalResource {
    public final StandInBackend backend;
    public ActivityController<HomeActivity> controller;

    public HomeScreen(StandInBackend backend) {
        this.backend = backend;
    }

    public ParkingManageFragment open() {
        backend.signIn("10001", "123456");
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ParkingManageFragment pm = controller.get().parkingManageFragment;
        StandInBackend.waitUntil(() -> pm.parkingAdapter.getItemCount() > 0 && pm.tabAdapter.getItemCount() > 0);
        return pm;
    }
}
