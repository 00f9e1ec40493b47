/*
 * Registers a car on a free space with PicRecordActivity, opened by tapping the space in the
 * parking-manage fragment that the HomeScreen rule opens. A plate result handed back fills the
 * plate. A cross-space and a break reason are then chosen, and starting the charge writes an order
 * with its picture, crossParks and breakOrders rows. The second test checks the refusals for an
 * empty plate and a missing picture, and that no order is written. click zeroes ClickThrottle
 * before each tap so taps made close together are not dropped.
 */
package net.valvoro.parking.pos.ui.picrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.launch.workbench.HomeScreen;
import app.launch.workbench.ParkingManageFragment;
import app.launch.workbench.ParkingManageFragmentTest;
import app.parking.util.ClickThrottle;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;

/** Job 10: registering a car on a free space, from a tap on it, with the plate engine's result. */
@RunWith(RobolectricTestRunner.class)
public class PicRecordActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public HomeScreen home = new HomeScreen(backend);
    /**
     * Holds the image file that readPlate hands to the screen; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Taps the space on the spaces list and builds the screen that the tap started. */
    public static <T extends Activity> T tapSpace(ParkingManageFragment pm, String space, Class<T> screen) {
        // The space's index in the shown list is its adapter position, so the space must be on
        // screen.
        int position = ParkingManageFragmentTest.shownSpaces(pm).indexOf(space);
        pm.parkingInfoRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity home = pm.getActivity();
        Intent[] started = new Intent[1];
        // Other screens may also have been started, so queued intents are drained until one names
        // the wanted class. The one-element array carries it out of the lambda.
        StandInBackend.waitUntil(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()))) next = shadowOf(home).getNextStartedActivity();
            started[0] = next;
            return next != null;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** A tap as the attendant makes it: the screen drops taps that follow each other too fast. */
    public static void click(View view) {
        // With lastClickTime at 0, every call passes the throttle however soon it follows the last
        // one.
        ClickThrottle.lastClickTime = 0;
        view.performClick();
    }

    @Test
    public void registersTheCarWithThePlateTheEngineRead() throws Exception {
        ParkingManageFragment pm = home.open();
        PicRecordActivity record = tapSpace(pm, "ZM002", PicRecordActivity.class);
        // The space field's text includes the code of the space that was tapped.
        assertTrue(record.ibCarportNumber.tvInfoDesc.getText().toString().contains("ZM002"));

        // A plate result handed back to the app fills the plate on the order screen.
        OrderActions.readPlate(record, R.id.ll_take_pic_card, folder.getRoot(), "粤E66666");
        StandInBackend.waitUntil(() -> "粤E66666".equals(record.iibCarNumber.getEtInfoDesc().getText().toString()));

        // The car stands across into the next space, and the order is one that breaks often.
        StandInBackend.waitUntil(() -> record.parkingSpaces != null && record.breakReasons != null);
        click(record.tvCrossCarport);
        // carport1Text holds the neighbouring space, which the screen then shows as ZM001.
        record.crossCarportDialog.carport1Text.performClick();
        record.crossCarportDialog.rightButton.performClick();
        assertEquals("ZM001", record.tvCrossCarportDesc.getText().toString());
        click(record.tvBreakOrder);
        // Reason child 0 is the one stored below with dictId "1".
        record.breakReasonDialog.reasonLayout.getChildAt(0).performClick();
        record.breakReasonDialog.rightButton.performClick();
        assertTrue(record.cbBreakOrder.isChecked());

        click(record.btnStartCharging);
        // The screen finishes once the order is saved, so the store is read after that.
        StandInBackend.waitUntil(record::isFinishing);
        Map<String, Object> order = backend.server.store.find("orders", "numberPlate", "粤E66666");
        assertEquals("ZM002", order.get("parkplaceCode"));
        assertEquals(1, backend.server.store.where("pictures", "orderId", order.get("id")).size());
        assertEquals("ZM001", backend.server.store.find("crossParks", "orderId", order.get("id")).get("carportNumber"));
        assertEquals("1", backend.server.store.find("breakOrders", "orderId", order.get("id")).get("dictId"));
    }

    @Test
    public void aCarNeedsItsPlateAndItsPicture() {
        ParkingManageFragment pm = home.open();
        PicRecordActivity record = tapSpace(pm, "ZM002", PicRecordActivity.class);
        record.iibCarNumber.getEtInfoDesc().setText("");
        click(record.btnStartCharging);
        // With an empty plate the refusal comes as a toast before anything is sent.
        assertTrue(ParkingManageFragmentTest.toasted("车牌号不得为空"));

        record.iibCarNumber.getEtInfoDesc().setText("粤E66666");
        click(record.btnStartCharging);
        // With a plate but no picture the refusal is awaited, and no order exists for the plate
        // afterwards.
        StandInBackend.waitUntil(() -> ParkingManageFragmentTest.toasted("请上传车牌图片"));
        assertTrue(backend.server.store.where("orders", "numberPlate", "粤E66666").isEmpty());
    }
}
