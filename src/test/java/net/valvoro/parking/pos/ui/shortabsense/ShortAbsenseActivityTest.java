/*
 * Registers a temporary leave from the work menu's screen: an empty time is refused with a toast
 * and nothing stored, then a chosen reason and 15 minutes are stored and listed.
 */
package net.valvoro.parking.pos.ui.shortabsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortAbsenseActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void registersALeaveWithItsReasonAndMinutes() {
        ShortAbsenseActivity screen = Robolectric.buildActivity(ShortAbsenseActivity.class,
                new WorkMenu(backend).tap("临时离岗登记")).setup().get();
        // The reasons must load before the dialog opens, so the spinner has entries to choose
        // from.
        StandInBackend.waitUntil(() -> screen.reasons != null);
        screen.addButton.performClick();

        // Submitting with no time gives the "请填写时间" toast, and nothing reaches tempLeaves.
        screen.dialog.rightButton.performClick();
        assertEquals("请填写时间", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("tempLeaves").isEmpty());

        // Entry 1 of the spinner is "就餐", stored under reason id tl2.
        screen.dialog.reasonSpinner.setSelection(1);
        screen.dialog.timeInput.setText("15");
        screen.dialog.rightButton.performClick();
        // The list reloads after the save, and its one item carries the reason and the minutes.
        StandInBackend.waitUntil(() -> screen.adapter.items.size() == 1);
        assertEquals("就餐", screen.adapter.items.get(0).getReason());
        assertEquals(15, screen.adapter.items.get(0).getDuration());
        assertEquals("tl2", backend.server.store.table("tempLeaves").get(0).get("leaveReasonId"));
    }
}
