/*
 * Covers the performance screens, chosen by the workbench entry for 我的业绩 in the store. With the
 * entry as stored, the V2 menu's buttons each start MyPerformanceListActivity or
 * MyPopularizeStatActivity, and each screen is built from the Intent the menu started. With the
 * entry set to "0", the menu item opens MyPerformanceActivity, whose tabs load day and month
 * statistics. Each list fills asynchronously, so every check waits for its adapter's item count
 * first.
 */
package net.valvoro.parking.pos.ui.myperformancelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.parking.data.ItemPage;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import app.ui.adapter.InviteRegisterAdapter;
import app.ui.adapter.MonthCardAdapter2;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.myperformance.MyPerformanceActivity;
import net.valvoro.parking.pos.ui.myperformanceV2.MyPerformanceV2Activity;
import net.valvoro.parking.pos.ui.mypopularizestat.MyPopularizeStatActivity;

/**
 * 我的业绩: the menu config's flag picks the screen; "1" leads through the category menu to the
 * lists and the totals, "0" to the older tabbed screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPerformanceListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void flagOneOpensTheCategoryListsAndTotals() {
        // The workbench entry is left as stored, which routes the menu item to the V2 menu.
        Intent intent = new WorkMenu(backend).tap("我的业绩");
        MyPerformanceV2Activity menu = Robolectric.buildActivity(MyPerformanceV2Activity.class, intent).setup().get();

        menu.inviteRegisterButton.performClick();
        MyPerformanceListActivity list = Robolectric.buildActivity(MyPerformanceListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The list screen's adapter type depends on which menu button opened it; here it is the
        // invite-register adapter.
        InviteRegisterAdapter rows = (InviteRegisterAdapter) list.adapter;
        StandInBackend.waitUntil(() -> rows.items.size() == 2);
        list.accountEdit.setText("13900000002");
        // Searching by account narrows the two rows to the one whose phone matches.
        list.searchButton.performClick();
        StandInBackend.waitUntil(() -> rows.items.size() == 1);
        assertEquals("13900000002", rows.items.get(0).getPhone());

        // The month cards sold: each card's plate and how long it is valid.
        menu.buyMonthCardButton.performClick();
        MyPerformanceListActivity cards = Robolectric.buildActivity(MyPerformanceListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> ((MonthCardAdapter2) cards.adapter).items.size() == 1);
        View card = ListRows.row(cards.recyclerView, 0);
        assertEquals("粤E12345", ((TextView) card.findViewById(R.id.tv_car_number)).getText().toString());
        // The card row joins the card name and its validity with " | ": 包月卡 and 30 days give "包月卡
        // | 30天".
        assertEquals("包月卡 | 30天", ((TextView) card.findViewById(R.id.tv_month_card_name)).getText().toString());

        menu.integralSummaryButton.performClick();
        MyPopularizeStatActivity stats = Robolectric.buildActivity(MyPopularizeStatActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> stats.listAdapter.items.size() == 2);
        // Rows come newest first; the 2024-05-02 entry is at index 0, with its amount shown as
        // "5.00元".
        ItemPage newest = stats.listAdapter.items.get(0);
        assertEquals("2024-05-02", newest.date);
        assertEquals("5.00元", newest.integral);
    }

    @Test
    public void flagZeroOpensTheTabbedScreen() {
        // The entry is changed before the menu is tapped, so the tap reads "0" and starts the
        // tabbed screen.
        backend.server.store.find("workbench", "key", "我的业绩").put("value", "0");
        Intent intent = new WorkMenu(backend).tap("我的业绩");
        MyPerformanceActivity screen = Robolectric.buildActivity(MyPerformanceActivity.class, intent).setup().get();
        // The default tab loads on open; its two rows show the screen has its data before the tabs
        // are switched.
        StandInBackend.waitUntil(() -> screen.allAdapter.items.size() == 2);

        // 业绩日统计 lists days, 按月份统计 months.
        screen.tabParking.performClick();
        StandInBackend.waitUntil(() -> screen.parkingAdapter.items.size() > 0);
        // Day statistics use yyyy-MM-dd.
        assertEquals("2024-05-02", screen.parkingAdapter.items.get(0).getStatDate());
        screen.tabUnpaid.performClick();
        StandInBackend.waitUntil(() -> screen.unpaidAdapter.items.size() > 0);
        // Month statistics use yyyy-MM.
        assertEquals("2024-05", screen.unpaidAdapter.items.get(0).getStatDate());
    }
}
