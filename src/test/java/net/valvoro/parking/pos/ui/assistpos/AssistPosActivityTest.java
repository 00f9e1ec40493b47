/*
 * Two tests on the assist-patrol screen opened from the work menu. The first connects the terminal
 * printer and waits until every space of street st1 is listed. It checks the default shift,
 * long-presses ZM001 and picks printing of the current order. It then waits for an image line in
 * MntPrinter.printed and for the order's "print" flag to become "Y". The second taps ZM001 and
 * checks that OrderDetailActivity is started with that space's order id.
 */
package net.valvoro.parking.pos.ui.assistpos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.parking.data.ParkingItem;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.ui.TerminalPrinter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistPosActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsTheChosenShiftsSpacesAndPrintsAnOrdersReceipt() {
        WorkMenu menu = new WorkMenu(backend);
        // TerminalPrinter.connect clears MntPrinter.printed, so it runs before the screen exists
        // and anything printed later is kept.
        TerminalPrinter.connect(menu.host);
        AssistPosActivity screen = Robolectric.buildActivity(AssistPosActivity.class, menu.tap("辅助巡检")).setup().get();
        // The expected row count comes from the store, so the wait holds once the list has as many
        // rows as street st1 has spaces.
        int spaces = backend.server.store.where("spaces", "streetId", "st1").size();
        StandInBackend.waitUntil(() -> screen.parkingListAdapter.items.size() == spaces);
        assertEquals("祖庙路全天", screen.sp_parking_duty.getSelectedItem());

        int index = 0;
        while (!"ZM001".equals(screen.parkingListAdapter.items.get(index).getSpaceId())) index++;
        ParkingItem space = screen.parkingListAdapter.items.get(index);
        // The long press opens the print-type dialog, whose current-order option starts the print.
        screen.parkingListAdapter.longClickListener.onResult(index);
        screen.printTypeDialog.findViewById(R.id.tv_select_cur_order).performClick();
        // A printed line starting "[image" is taken as the sign that the receipt was printed.
        StandInBackend.waitUntil(() -> MntPrinter.printed.stream().anyMatch(line -> line.startsWith("[image")));
        String orderId = space.getSession().getOrderNo();
        // After printing, the backend's order is flagged "Y" in "print", which arrives later, so
        // it is awaited.
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", orderId).get("print")));
    }

    @Test
    public void tappingASpaceWithAnOrderOpensTheOrder() {
        AssistPosActivity screen = Robolectric.buildActivity(AssistPosActivity.class,
                new WorkMenu(backend).tap("辅助巡检")).setup().get();
        StandInBackend.waitUntil(() -> !screen.parkingListAdapter.items.isEmpty());
        int index = 0;
        while (!"ZM001".equals(screen.parkingListAdapter.items.get(index).getSpaceId())) index++;
        String orderId = screen.parkingListAdapter.items.get(index).getSession().getOrderNo();
        screen.parkingListAdapter.clickListener.onResult(index);
        // The start follows a network answer. peek waits for it without consuming it, so
        // getNextStartedActivity can still return it.
        StandInBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
    }
}
