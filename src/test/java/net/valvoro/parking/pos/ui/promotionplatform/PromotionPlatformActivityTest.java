/*
 * Drives the promotion desk end to end against the server store of the StandInBackend rule. The
 * work menu opens the desk for the user's two groups, and a waiting car's ticket is printed from
 * its row. The desk's settings screen then leads on to the per-group figures and to the history of
 * handled cars. Each screen is built from the intent its predecessor started, and each check polls
 * with waitUntil because lists fill in only after their backend requests return. The printed car's
 * category badges are captured on the desk and compared with its row in the history.
 */
package net.valvoro.parking.pos.ui.promotionplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.BaseDialog;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import app.ui.adapter.PromotionAdapter;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.TerminalPrinter;
import net.valvoro.parking.pos.ui.berthdata.BerthDataActivity;
import net.valvoro.parking.pos.ui.promotionsettings.PromotionSettingActivity;
import net.valvoro.parking.pos.ui.waithistory.WaitHistoryActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionPlatformActivityTest {
    /**
     * Rule whose server store the asserts read back from; the work menu and every screen built
     * here talk to it.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void printsAWaitingCarsTicketAndShowsTheGroupsAndTheHistory() {
        WorkMenu menu = new WorkMenu(backend);
        // The printer is connected up front; the print later in the test is checked through
        // MntPrinter.printed.
        TerminalPrinter.connect(menu.host);
        // The click goes by the item's index among the work items, looked up by its title, so the
        // position of the item in the menu does not matter.
        menu.fragment.workClickListener.onResult(menu.fragment.indexOfWorkItem("推广台"));
        // The desk is started only after the menu's own work is done, so the test polls until some
        // activity has been started before taking it.
        StandInBackend.waitUntil(() -> shadowOf(menu.host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(menu.host).getNextStartedActivity();
        // Both of the user's groups reach the desk as one comma-joined string.
        assertEquals("g1,g2", intent.getStringExtra("berthIds"));
        PromotionPlatformActivity desk = Robolectric.buildActivity(PromotionPlatformActivity.class, intent).setup().get();
        PromotionAdapter cars = (PromotionAdapter) ((RecyclerView) desk.findViewById(R.id.rv_list)).getAdapter();
        // Polling waits for the adapter to hold both cars before any row is read.
        StandInBackend.waitUntil(() -> cars.getItems().size() == 2);
        // The first block (plate not bound) lists both cars, 粤E12345's order first, which is waiting;
        // its plate's two unpaid orders (o11, o12) put it under 多笔欠费 and 车牌欠费.
        assertEquals("粤E12345", cars.getItem(0).getPlatenumberSystem());
        assertEquals("0", cars.getItem(0).getStatus());
        assertEquals(1, cars.getItem(0).getMoreArrears());
        assertEquals(1, cars.getItem(0).getPlateUnpaid());

        // Clicking row 0 raises a dialog, and its left button leads to printing that car's ticket.
        cars.clickListener.onResult(0);
        ((BaseDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
        // All three must hold together: the stored order is flagged "Y" for print, the list has
        // been reloaded with both cars, and the first car's status has moved from "0" to "1".
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", "202405010830000000001").get("print"))
                && cars.getItems().size() == 2 && "1".equals(cars.getItem(0).getStatus()));
        // The first entry MntPrinter recorded begins with "[image".
        assertTrue(MntPrinter.printed.get(0).startsWith("[image"));
        // Read after the print, so that the history's row for the same car can be compared with
        // it.
        String deskBadges = badges(ListRows.row(desk.findViewById(R.id.rv_list), 0));

        // The settings list the user's groups; their figures open from there, and so does the history.
        desk.findViewById(R.id.iv_right_icon).performClick();
        PromotionSettingActivity settings = Robolectric.buildActivity(PromotionSettingActivity.class,
                shadowOf(desk).getNextStartedActivity()).setup().get();
        // One row for each of the two groups.
        StandInBackend.waitUntil(() -> settings.berthLayout.getChildCount() == 2);
        // Both groups come selected, matching the two ids the desk was opened with.
        assertTrue(settings.berthLayout.getChildAt(0).isSelected() && settings.berthLayout.getChildAt(1).isSelected());
        settings.checkBerthText.performClick();
        BerthDataActivity figures = Robolectric.buildActivity(BerthDataActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The figures screen gets one item per group, g1 first.
        StandInBackend.waitUntil(() -> figures.mBerthAdapter.getItems().size() == 2);
        assertEquals("祖庙路东", figures.mBerthAdapter.getItem(0).getTitle());
        // g1: 2 spaces, 1 car parked, none waiting now that o1 is printed, 1 printed, none ignored,
        // o3 paid (4.00) and o11 still to pay.
        assertEquals(List.of(2, 1, 0, 1, 0, 1, 1, 400), figures.mBerthAdapter.getItem(0).getValue());

        settings.topbarListener.onRightTextClick();
        WaitHistoryActivity history = Robolectric.buildActivity(WaitHistoryActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The handled cars are on the second tab; the printed car is its only row.
        history.findViewById(R.id.fl_tab_2).performClick();
        StandInBackend.waitUntil(() -> history.adapter.getItems().size() == 1);
        assertEquals("ZM001", history.adapter.getItem(0).getParkplaceCode());
        // The history's process time is the print time the store recorded for the order when its
        // ticket went out.
        assertEquals(backend.server.store.find("orders", "id", "202405010830000000001").get("printTime"), history.adapter.getItem(0).getProcessTime());
        // Keeps the equality above from passing on two nulls.
        assertNotNull(history.adapter.getItem(0).getProcessTime());
        // The printed car's row shows the same category badges as on the desk.
        assertEquals(deskBadges, badges(ListRows.row(history.listView, 0)));
    }

    /** Which of a row's eight category badges show, as a string of 1s and 0s. */
    private static String badges(View row) {
        // The badges sit as children of the fbl_status group in each row.
        ViewGroup flags = row.findViewById(R.id.fbl_status);
        StringBuilder shown = new StringBuilder();
        // Exactly eight children are read, so fbl_status must have at least eight; a missing child
        // would make getChildAt return null and the visibility check throw.
        for (int i = 0; i < 8; i++) {
            // Only VISIBLE counts as 1, while INVISIBLE and GONE both give 0; a row showing the
            // first and third badges yields "10100000".
            shown.append(flags.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return shown.toString();
    }
}
