package net.valvoro.parking.pos.ui.myperformancelist;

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

import app.parking.data.ItemPage;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import app.ui.adapter.InviteRegisterAdapter;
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
        Intent intent = new WorkMenu(backend).tap("我的业绩");
        MyPerformanceV2Activity menu = Robolectric.buildActivity(MyPerformanceV2Activity.class, intent).setup().get();

        menu.inviteRegisterButton.performClick();
        MyPerformanceListActivity list = Robolectric.buildActivity(MyPerformanceListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        InviteRegisterAdapter rows = (InviteRegisterAdapter) list.adapter;
        StandInBackend.waitUntil(() -> rows.items.size() == 2);
        list.accountEdit.setText("13900000002");
        list.searchButton.performClick();
        StandInBackend.waitUntil(() -> rows.items.size() == 1);
        assertEquals("13900000002", rows.items.get(0).getPhone());

        menu.integralSummaryButton.performClick();
        MyPopularizeStatActivity stats = Robolectric.buildActivity(MyPopularizeStatActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> stats.listAdapter.items.size() == 2);
        ItemPage newest = stats.listAdapter.items.get(0);
        assertEquals("2024-05-02", newest.date);
        assertEquals("5.00元", newest.integral);
    }

    @Test
    public void flagZeroOpensTheTabbedScreen() {
        backend.server.store.find("workbench", "key", "我的业绩").put("value", "0");
        Intent intent = new WorkMenu(backend).tap("我的业绩");
        MyPerformanceActivity screen = Robolectric.buildActivity(MyPerformanceActivity.class, intent).setup().get();
        StandInBackend.waitUntil(() -> screen.allAdapter.items.size() == 2);
    }
}
