package net.valvoro.parking.pos.ui.workincentive;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkIncentiveActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheShiftsGroupGoalsAndTheRecoveredArrears() {
        Intent intent = new WorkMenu(backend).tap("工作激励情况");
        WorkIncentiveActivity activity = Robolectric.buildActivity(WorkIncentiveActivity.class, intent).setup().get();
        StandInBackend.waitUntil(() -> activity.adapter.items.size() == 1 && activity.tvMonthRecoveredMoney.getText().length() > 0);

        assertEquals("祖庙路A组", activity.adapter.items.get(0).getGroupName());
        assertEquals("120.00", activity.tvTodayRecoveredMoney.getText().toString());
        assertEquals("3600.00", activity.tvMonthRecoveredMoney.getText().toString());
        assertEquals("180.00", activity.tvMonthRecoveredBonus.getText().toString());
    }
}
