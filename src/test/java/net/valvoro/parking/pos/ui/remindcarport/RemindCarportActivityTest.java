/*
 * Covers the reminder screen's car lists, each of which opens LongParkingActivity from the intent
 * the reminder screen started, with rows filled in from the backend store. The lists cover cars
 * parked long enough to count as zombies, cars on forbidden spaces, blacklisted cars, new users'
 * cars and merchant reservations. A long click on a forbidden space's row opens a dialog whose
 * choices print either a forbid notice or the order's own ticket, and the print shows up in
 * MntPrinter.printed. The reservation test inserts its row before the screen opens, so the list is
 * fetched with it.
 */
package net.valvoro.parking.pos.ui.remindcarport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.TerminalPrinter;
import net.valvoro.parking.pos.ui.longparking.LongParkingActivity;

@RunWith(RobolectricTestRunner.class)
public class RemindCarportActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsCarsOnForbiddenSpacesAndPrintsAForbidNotice() {
        WorkMenu menu = new WorkMenu(backend);
        TerminalPrinter.connect(menu.host);
        // menu.tap returns the intent the work item starts, and the reminder screen is built from
        // it.
        RemindCarportActivity remind = Robolectric.buildActivity(RemindCarportActivity.class, menu.tap("提示车位")).setup().get();

        // Zombie cars are parked for 30 days or more: not the car parked an hour ago.
        OrderActions.parkedFor(backend, "202405010910000000002", 60);
        // Opens the zombie list only after the other car has been given its 60 minutes of parking.
        remind.findViewById(R.id.ll_long_parking).performClick();
        LongParkingActivity zombies = Robolectric.buildActivity(LongParkingActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        // Polls until row 0 has loaded; the list arrives after its request returns.
        StandInBackend.waitUntil(() -> zombies.adapter.getItem(0) != null);
        // In these lists the plate is read back through getCarType.
        assertEquals("粤E12345", zombies.adapter.getItem(0).getCarType());
        // A single row: the car parked for 60 minutes is left out.
        assertEquals(1, zombies.adapter.getItems().size());

        remind.findViewById(R.id.ll_forbid_parking_car).performClick();
        LongParkingActivity forbidden = Robolectric.buildActivity(LongParkingActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> forbidden.adapter.getItem(0) != null);
        // The same activity serves every list, and its title tells them apart.
        assertEquals("当前禁停", ((TextView) forbidden.topbar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("粤E6789A", forbidden.adapter.getItem(0).getCarType());

        ListRows.row(forbidden.recyclerView, 0).performLongClick();
        // The long-press dialog's forbid choice prints the notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_forbid).performClick();
        // Waits for the printer to receive anything at all.
        StandInBackend.waitUntil(() -> !MntPrinter.printed.isEmpty());
        assertTrue(MntPrinter.printed.get(0).startsWith("[image"));
        // The notice is stored against the car's order id in forbidNotices.
        assertEquals("202405010910000000002", backend.server.store.table("forbidNotices").get(0).get("orderId"));

        // The blacklisted cars parked now are another of the lists.
        remind.findViewById(R.id.ll_black_list_car).performClick();
        LongParkingActivity blacklisted = Robolectric.buildActivity(LongParkingActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> blacklisted.adapter.getItem(0) != null);
        // One blacklisted car is parked, and it is the only row.
        assertEquals("粤E12345", blacklisted.adapter.getItem(0).getCarType());
        assertEquals(1, blacklisted.adapter.getItems().size());

        // The server's own list of new users' cars names each car by its order.
        remind.findViewById(R.id.ll_new_user).performClick();
        LongParkingActivity newUsers = Robolectric.buildActivity(LongParkingActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> newUsers.adapter.getItem(0) != null);
        // New users' cars are identified here by order id rather than by plate.
        assertEquals("202405010830000000001", newUsers.adapter.getItem(0).getId());
    }

    @Test
    public void listsAMerchantReservationThatGivesNoTimeLeft() {
        // The reservation holds only a space code, with no time fields at all.
        Map<String, Object> reservation = new HashMap<>();
        reservation.put("parkplaceCode", "ZM002");
        // Inserted before the screen opens, so the reservation list is fetched with it already
        // there.
        backend.server.store.insert("reservations", reservation);
        RemindCarportActivity remind = Robolectric.buildActivity(RemindCarportActivity.class,
                new WorkMenu(backend).tap("提示车位")).setup().get();

        remind.findViewById(R.id.ll_business_appiontment_car).performClick();
        LongParkingActivity reserved = Robolectric.buildActivity(LongParkingActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> reserved.adapter.getItem(0) != null);
        View row = ListRows.row(reserved.recyclerView, 0);
        // The row shows the space code taken from the reservation.
        assertEquals("ZM002", ((TextView) row.findViewById(R.id.tv_carport_number)).getText().toString());
        // With no time in the reservation, the duration field stays empty.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_parking_duration)).getText().toString());
    }

    @Test
    public void printsTheTicketOfACarWithoutAPlate() {
        WorkMenu menu = new WorkMenu(backend);
        TerminalPrinter.connect(menu.host);
        // The plate is blanked in the stored order before the screen loads, so the forbidden list
        // shows the car without one.
        backend.server.store.find("orders", "id", "202405010910000000002").put("numberPlate", "");
        RemindCarportActivity remind = Robolectric.buildActivity(RemindCarportActivity.class, menu.tap("提示车位")).setup().get();
        remind.findViewById(R.id.ll_forbid_parking_car).performClick();
        LongParkingActivity forbidden = Robolectric.buildActivity(LongParkingActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> forbidden.adapter.getItem(0) != null);

        // Without a plate only the order's own ticket is offered.
        ListRows.row(forbidden.recyclerView, 0).performLongClick();
        // The current-order choice is the one used here, printing the order's own ticket.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_cur_order).performClick();
        // The only check is that something reaches the printer.
        StandInBackend.waitUntil(() -> !MntPrinter.printed.isEmpty());
    }
}
