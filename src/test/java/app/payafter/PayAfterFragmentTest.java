/*
 * Opens Home on the pay-after tab and checks that its list holds ended, unpaid orders only,
 * leaving out orders still parked and the paid one. Tapping a row must start a screen whose intent
 * carries that order's id; indexOf finds an order's row in the adapter.
 */
package app.payafter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayAfterFragmentTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsTheEndedUnpaidOrdersAndOpensOne() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_pay_after);
        PayAfterFragment payAfter = home.payAfterFragment;
        // The list fills after a fetch, so the test waits for one order before checking the
        // others.
        StandInBackend.waitUntil(() -> indexOf(payAfter, "202404291400000000012") >= 0);
        // Ended and unpaid only: not the cars still parked nor the paid order.
        assertTrue(indexOf(payAfter, "202404280900000000011") >= 0);
        assertEquals(-1, indexOf(payAfter, "202405010830000000001"));
        assertEquals(-1, indexOf(payAfter, "202404301000000000003"));

        HomeTabs.tapRow(payAfter.listView, indexOf(payAfter, "202404291400000000012"));
        // next skips started intents that have no component, such as the Bluetooth request, so
        // this is the order screen.
        assertEquals("202404291400000000012", HomeTabs.next(home).getStringExtra("orderId"));
    }

    public static int indexOf(PayAfterFragment payAfter, String orderId) {
        // A null adapter ends the loop at once, so indexOf returns -1 while the list is not yet
        // made.
        for (int i = 0; payAfter.adapter != null && i < payAfter.adapter.getItemCount(); i++) {
            // Null items are passed over instead of failing on getId.
            if (payAfter.adapter.getItem(i) != null && orderId.equals(payAfter.adapter.getItem(i).getId())) return i;
        }
        return -1;
    }
}
