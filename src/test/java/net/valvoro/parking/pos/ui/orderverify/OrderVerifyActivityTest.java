/*
 * Drives the order-verification screen, opened from the work menu, and checks what each action
 * writes to the backend's store. openFirstOrder waits for the order list and the place options,
 * checks the first row's id and starts verifying it, so two tests begin with the order dialog
 * open. The third test uses the verify-all button instead. Store values are read through
 * waitUntil, which polls until the screen's writes have landed.
 */
package net.valvoro.parking.pos.ui.orderverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.parking.data.ParkingDetail;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderVerifyActivityTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own rule and store to read
     * back.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    private OrderVerifyActivity openFirstOrder() {
        OrderVerifyActivity activity = Robolectric.buildActivity(OrderVerifyActivity.class,
                new WorkMenu(backend).tap("订单核验")).setup().get();
        // Both the order list and exactly two place options fill in after setup, so row 0 can't be
        // read before this wait.
        StandInBackend.waitUntil(() -> activity.orderAdapter.getItem(0) != null && activity.placeOptions.size() == 2);
        // Sorted by space: ZM001 holds 粤E12345's order.
        ParkingDetail first = activity.orderAdapter.getItem(0);
        // Pins which order the later store lookups by id refer to.
        assertEquals("202405010830000000001", first.getId());
        // Calls the row listener directly, as a tap on the row would, which opens orderDialog for
        // this order.
        activity.orderListener.onVerify(first);
        return activity;
    }

    @Test
    public void anOrdersPlateIsConfirmedAndItsSpaceCorrected() {
        OrderVerifyActivity activity = openFirstOrder();
        assertEquals("粤E12345", activity.orderDialog.carNumberDesc.getText().toString());
        // fixCarportButton opens the place dialog, where the space is changed.
        activity.orderDialog.fixCarportButton.performClick();
        activity.placeDialog.carportSpinner.setSelection(activity.placeDialog.carportNumbers.indexOf("ZM002"));
        // The spinner reports its choice back through the dialog, so the test waits until
        // selectedIndex points at ZM002 before confirming.
        StandInBackend.waitUntil(() -> "ZM002".equals(activity.placeDialog.carportNumbers.get(activity.placeDialog.selectedIndex)));
        // Child 1 of the reason layout is the option stored below as placeResult 车主自行挪车.
        activity.placeDialog.reasonLayout.getChildAt(1).performClick();
        activity.placeDialog.rightButton.performClick();
        activity.orderDialog.nextButton.performClick();

        // placeResultFlag N marks the corrected space; verifyFlag is then polled on its own,
        // because it can land after the correction.
        StandInBackend.waitUntil(() -> "N".equals(backend.server.store.find("orders", "id", "202405010830000000001").get("placeResultFlag")));
        Map<String, Object> order = backend.server.store.find("orders", "id", "202405010830000000001");
        StandInBackend.waitUntil(() -> "Y".equals(order.get("verifyFlag")));
        assertEquals("ZM002", order.get("parkplaceCode"));
        assertEquals("车主自行挪车", order.get("placeResult"));
        // The verification record is looked up by orderId rather than by its own id.
        assertEquals("Y", backend.server.store.find("verifications", "orderId", "202405010830000000001").get("resultFlag"));
    }

    @Test
    public void verifyingAllMarksOnlyTheParkedOrders() {
        OrderVerifyActivity activity = Robolectric.buildActivity(OrderVerifyActivity.class,
                new WorkMenu(backend).tap("订单核验")).setup().get();
        StandInBackend.waitUntil(() -> activity.orderAdapter.getItem(0) != null);
        // Verifying all asks for confirmation first; only the dialog's right button sends it.
        activity.verifyAllButton.performClick();
        activity.confirmDialog.rightButton.performClick();
        // Only the second order is polled; the first order's flag is then read at once.
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", "202405010910000000002").get("verifyFlag")));
        assertEquals("Y", backend.server.store.find("orders", "id", "202405010830000000001").get("verifyFlag"));
        // o11 has ended (待缴费) and o20 has no plate registered (未绑定).
        assertNull(backend.server.store.find("orders", "id", "202404280900000000011").get("verifyFlag"));
        assertNull(backend.server.store.find("orders", "id", "202405010755000000020").get("verifyFlag"));
    }

    @Test
    public void aSpaceThatCannotBeToldNeedsAReason() {
        OrderVerifyActivity activity = openFirstOrder();
        // Saying the space can't be told opens the reason dialog, and its right button is pressed
        // with no reason chosen.
        activity.orderDialog.unfixCarportButton.performClick();
        activity.unverifyReasonDialog.rightButton.performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        // After the refusal verifyState is 4, and the order still has no placeResultFlag.
        assertEquals(4, activity.verifyState);
        assertNull(backend.server.store.find("orders", "id", "202405010830000000001").get("placeResultFlag"));
    }
}
