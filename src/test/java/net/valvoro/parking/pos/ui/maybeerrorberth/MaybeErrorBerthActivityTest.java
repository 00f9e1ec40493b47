/*
 * Covers the possible-error-space list reached from the work menu item "可能出错泊位". The test opens
 * the add form with the list's add button and submits it three times. An empty form and a ZM001 to
 * ZM003 range are both refused without writing any wrongSpaces row, and a single space ZM001 is
 * accepted. The form's result is returned to the list, which shows one entry with that space's
 * plate. Clearing the entry through the confirmation dialog empties the list and marks the stored
 * row cleaned.
 */
package net.valvoro.parking.pos.ui.maybeerrorberth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.adderrorberth.AddErrorBerthActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaybeErrorBerthActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void marksASpaceAndClearsTheMark() {
        MaybeErrorBerthActivity list = Robolectric.buildActivity(MaybeErrorBerthActivity.class,
                new WorkMenu(backend).tap("可能出错泊位")).setup().get();
        list.addButton.performClick();
        // The form is started for a result, and that result is what tells the list to reload.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddErrorBerthActivity form = Robolectric.buildActivity(AddErrorBerthActivity.class, add.intent).setup().get();

        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入泊位号", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) form.findViewById(R.id.rg_type)).getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.et_carport_number_start)).setText("ZM001");
        ((EditText) form.findViewById(R.id.et_carport_number_end)).setText("ZM003");
        form.findViewById(R.id.btn_submit).performClick();
        // The range from ZM001 to ZM003 with the second type is refused, and the toast is checked
        // at once because validation happens before any request.
        assertEquals("请输入正确的泊位段", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("wrongSpaces").isEmpty());

        // Switching to the single-space option makes et_carport_number the field the submit check
        // reads.
        form.findViewById(R.id.rb_single_carport).performClick();
        ((EditText) form.findViewById(R.id.et_carport_number)).setText("ZM001");
        form.findViewById(R.id.btn_submit).performClick();
        StandInBackend.waitUntil(form::isFinishing);
        // Only the result code is returned, with no data; the list reloads on receiving it.
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        StandInBackend.waitUntil(() -> list.adapter.items.size() == 1);
        // The entry shows the plate of the car on ZM001.
        assertEquals("粤E12345", list.adapter.items.get(0).getPlateNumber());

        String id = list.adapter.items.get(0).getId();
        // onClearError takes the entry's id and opens the confirmation dialog, whose right button
        // confirms.
        list.processIdListener.onClearError(id);
        list.clearDialog.rightButton.performClick();
        StandInBackend.waitUntil(() -> list.adapter.items.isEmpty());
        Map<String, Object> row = backend.server.store.find("wrongSpaces", "id", id);
        // A cleared row stays in the store with cleaned set to true and only drops out of the
        // list.
        assertEquals(true, row.get("cleaned"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
