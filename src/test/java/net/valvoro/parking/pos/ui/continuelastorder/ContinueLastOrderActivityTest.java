/*
 * Covers continuing a space's last order when the car never left. A tap on ZM005 on the home
 * screen opens the plate-less record, and its continue button opens the continue screen.
 * Confirming there reopens the paid last order and marks the orders after it as merged into it. A
 * second case changes the middle order's plate so the cars differ, and checks that nothing is
 * merged.
 */
package net.valvoro.parking.pos.ui.continuelastorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.launch.ActivityLauncher;
import app.launch.workbench.HomeScreen;
import app.launch.workbench.ParkingManageFragmentTest;
import app.service.StandInBackend;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivity;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivityTest;

/** Job 11: a car that never left continues its last order, which takes in the orders since. */
@RunWith(RobolectricTestRunner.class)
public class ContinueLastOrderActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public HomeScreen home = new HomeScreen(backend);

    @Test
    public void continuesTheSpacesLastOrder() {
        // The space's last order was paid (2.00 for its 50 minutes).
        Map<String, Object> last = backend.server.store.find("orders", "id", "202405010700000000021");
        last.put("money", 200);
        last.put("status", "3");
        // A device opened an order on ZM005 without a plate: the tap opens its registration.
        PicRecordActivity record = PicRecordActivityTest.tapSpace(home.open(), "ZM005", PicRecordActivity.class);
        assertEquals(View.VISIBLE, record.btnContinueOrder.getVisibility());
        assertEquals("祖庙路", record.streetName);
        PicRecordActivityTest.click(record.btnContinueOrder);
        ContinueLastOrderActivity screen = Robolectric.buildActivity(ContinueLastOrderActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        // The continue screen loads the last order's plate asynchronously, and the wait ends once
        // that plate shows.
        StandInBackend.waitUntil(() -> "粤E77777".equals(screen.carNumberText.getText().toString()));
        assertEquals("中间订单：1单", screen.middleOrderText.getText().toString());

        // Continuing asks for confirmation first, and the right button of that dialog performs the
        // merge.
        screen.continueOrderBtn.performClick();
        screen.confirmDialog.rightButton.performClick();
        StandInBackend.waitUntil(() -> screen.groupSuccess.getVisibility() == View.VISIBLE);
        // The reopened last order goes back to status 1, the plate-less order 22 is merged and set
        // to 5, and the middle order 20 is merged as well.
        assertEquals("1", last.get("status"));
        assertEquals("202405010700000000021", backend.server.store.find("orders", "id", "202405010751000000022").get("mergedInto"));
        assertEquals("5", backend.server.store.find("orders", "id", "202405010751000000022").get("status"));
        assertEquals("202405010700000000021", backend.server.store.find("orders", "id", "202405010755000000020").get("mergedInto"));
        // The paid order is on its space again, and the spaces list shows it.
        assertTrue(ParkingManageFragmentTest.shownSpaces(home.open()).contains("ZM005"));
    }

    @Test
    public void anotherCarIsNotMerged() {
        home.open();
        backend.server.store.find("orders", "id", "202405010755000000020").put("numberPlate", "粤E10001");
        // A bare activity acts as the caller so the launcher's started intent can be read back
        // from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openContinueLastOrder(caller, "ZM005");
        ContinueLastOrderActivity screen = Robolectric.buildActivity(ContinueLastOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> "粤E10001".equals(screen.curCarNumberText.getText().toString()));

        screen.continueOrderBtn.performClick();
        // With a different plate on the screen, the confirm dialog is never built and no
        // continued-order row is stored.
        assertTrue(screen.confirmDialog == null);
        assertTrue(backend.server.store.table("continuedOrders").isEmpty());
    }
}
