/*
 * Checks the plate-binding invite screen opened from the work menu. An empty plate is refused with
 * a toast and stores no invite. A typed plate shows the QR group and stores an invite in
 * "bindInvites". After a back press, OrderActions.readPlate reads a plate from a picture named
 * after it and fills the plate input.
 */
package net.valvoro.parking.pos.ui.bindplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindPlateActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void invitesTheDriverToBindATypedOrRecognisedPlate() throws Exception {
        Intent intent = new WorkMenu(backend).tap("绑定车牌");
        BindPlateActivity screen = Robolectric.buildActivity(BindPlateActivity.class, intent).setup().get();

        // The empty plate is refused with a toast, and the empty "bindInvites" table shows no
        // invite was stored.
        screen.carNumberInput.setText("");
        screen.searchButton.performClick();
        assertEquals("请输入完整车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("bindInvites").isEmpty());

        screen.carNumberInput.setText("粤E12345");
        screen.searchButton.performClick();
        // The QR group turns visible only after the invite's answer arrives, so it is awaited.
        StandInBackend.waitUntil(() -> screen.qrCodeGroup.getVisibility() == View.VISIBLE);
        assertEquals("粤E12345", screen.plateNumberText.getText().toString());
        assertEquals("粤E12345", backend.server.store.table("bindInvites").get(0).get("plateNumber"));

        screen.onBackPressed();
        // readPlate writes "粤E6789A.jpg" into the cache directory, and the plate engine's camera
        // takes the plate from that file name.
        OrderActions.readPlate(screen, R.id.iv_right_icon, screen.getCacheDir(), "粤E6789A");
        // The recognised plate is read through the input's getCarNumber() and is awaited, since it
        // arrives through the camera's result.
        StandInBackend.waitUntil(() -> "粤E6789A".equals(screen.carNumberInput.getCarNumber()));
    }
}
