/*
 * Opens the broken-orders list from the work menu and moves it to another day with the top bar's
 * date picker. It then checks that tapping the first row starts the order screen for that row's
 * order id.
 */
package net.valvoro.parking.pos.ui.breakorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;

@RunWith(RobolectricTestRunner.class)
public class BreakOrderActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsTheDaysBrokenOrdersAndOpensOne() {
        BreakOrderActivity activity = Robolectric.buildActivity(BreakOrderActivity.class,
                new WorkMenu(backend).tap("经常断单")).setup().get();
        // The day's list opens on today; another day is picked in the top bar.
        activity.topbar.findViewById(R.id.tv_right).performClick();
        // The year and the month each get applyLimits before the next wheel is set, and the day is
        // then submitted.
        activity.datePicker.yearWheel.setValue(2024);
        activity.datePicker.applyLimits();
        activity.datePicker.monthWheel.setValue(5);
        activity.datePicker.applyLimits();
        activity.datePicker.dayWheel.setValue(1);
        activity.datePicker.submitButton.performClick();
        StandInBackend.waitUntil(() -> activity.adapter.getItem(0) != null);
        // The top bar shows the chosen day as month-day, so year 2024, month 5, day 1 shows as
        // 05-01.
        assertEquals("05-01", ((TextView) activity.topbar.findViewById(R.id.tv_right)).getText().toString());

        ListRows.row(activity.listView, 0).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals("202404301000000000003", order.getStringExtra("orderId"));
    }
}
