/*
 * Opens a plate error from the work menu item "车牌出错" and follows it to the plate correction
 * screen. The test waits for the first list item and clicks its row. It builds
 * MistakeDetailActivity from the started intent and waits for its loaded detail before checking
 * the plate, the status and the two order buttons. The modify button must then start
 * ModifyCardActivity.
 */
package net.valvoro.parking.pos.ui.mistakecarnumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.mistakedetail.MistakeDetailActivity;
import net.valvoro.parking.pos.ui.modifycard.ModifyCardActivity;

@RunWith(RobolectricTestRunner.class)
public class MistakeCarNumberActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void opensAPlateErrorAndItsPlateCorrection() {
        MistakeCarNumberActivity list = Robolectric.buildActivity(MistakeCarNumberActivity.class,
                new WorkMenu(backend).tap("车牌出错")).setup().get();
        // The list loads asynchronously, so the first item is awaited before its row is clicked.
        StandInBackend.waitUntil(() -> list.adapter.getItem(0) != null);

        ListRows.row(list.recyclerView, 0).performClick();
        MistakeDetailActivity detail = Robolectric.buildActivity(MistakeDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // detailInfo is set when the detail's load returns, and the views below are filled from
        // it.
        StandInBackend.waitUntil(() -> detail.detailInfo != null);
        assertEquals("粤E6789A", detail.carNumberInfoDesc.getText().toString());
        assertEquals("停车中", detail.carStatusBlock.getTvInfoDesc().getText().toString());
        // For a car still parked, both the end-order and close-order buttons show.
        assertEquals(View.VISIBLE, detail.endOrderButton.getVisibility());
        assertEquals(View.VISIBLE, detail.closeOrderButton.getVisibility());

        detail.modifyCarNumberButton.performClick();
        Intent modify = shadowOf(detail).getNextStartedActivity();
        // Only the target class of the started intent is checked; the correction screen itself is
        // never built.
        assertEquals(ModifyCardActivity.class.getName(), modify.getComponent().getClassName());
    }
}
