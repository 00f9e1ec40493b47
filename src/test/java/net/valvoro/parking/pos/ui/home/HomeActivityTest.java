/*
 * Tests the home screen after sign-in. It takes settings from the server, builds the push
 * priorities, and shows a pushed message as a dialog whose right button opens the named order.
 * When the server has moved the attendant to another shift, it fetches the new one and says so
 * with a toast.
 */
package net.valvoro.parking.pos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.dialog.BaseDialog;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import app.util2.AppFlags;
import net.valvoro.parking.pos.receiver.MessageReceiver;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Signed in and on duty, as LoginActivity leaves the app before it opens home. */
    private void signInOnDuty() {
        backend.signIn("10001", "123456");
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
    }

    /**
     * Looks through all shown dialogs for a BaseDialog with the given title and returns the first
     * match, or null when none matches.
     */
    private static BaseDialog pushDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BaseDialog && title.equals(((BaseDialog) dialog).titleView.getText().toString())) {
                return (BaseDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void takesItsSettingsFromTheServerAndShowsAPushedMessage() {
        Map<String, Object> printMode = new HashMap<>();
        printMode.put("key", "pos_print_transfer_type");
        printMode.put("value", "text");
        // A config row sets pos_print_transfer_type to text before sign-in, so home reads it with
        // its settings.
        backend.server.store.insert("config", printMode);
        // The flag is cleared first so the wait below sees home set it.
        AppFlags.isLocationReady = false;
        signInOnDuty();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandInBackend.waitUntil(() -> home.pushManager.priorityMap != null && AppFlags.isLocationReady);
        AppFlags.isLocationReady = false; // the print mode that the other tests print in
        // Three push types get the priorities 0, 1 and -1 from home's map.
        assertEquals(Integer.valueOf(0), home.pushManager.priorityMap.get("车入提醒"));
        assertEquals(Integer.valueOf(1), home.pushManager.priorityMap.get("泊位离线"));
        assertEquals(Integer.valueOf(-1), home.pushManager.priorityMap.get("商家预约"));

        // The message content is JSON whose typeJumpId is itself a JSON string naming the order
        // and type the dialog jumps to.
        home.sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).putExtra("content",
                "{\"title\":\"支付未驶出\",\"content\":\"粤E12345 已支付未驶出\",\"type\":\"paidNotOut\",\"alert\":true,\"typeJumpId\":\"{\\\"id\\\":\\\"202405010830000000001\\\",\\\"type\\\":\\\"paidNotOut\\\"}\"}"));
        StandInBackend.waitUntil(() -> pushDialog("支付未驶出") != null);
        BaseDialog dialog = pushDialog("支付未驶出");
        assertTrue(dialog.isShowing());
        assertEquals("粤E12345 已支付未驶出", dialog.contentView.getText().toString());
        // The right button opens the order detail for the id inside typeJumpId.
        dialog.rightButton.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202405010830000000001", detail.getStringExtra("orderId"));
    }

    @Test
    public void fetchesTheNewShiftWhenTheServerMovedTheAttendant() {
        signInOnDuty();
        // The server moves the attendant to another shift: home's first requests are answered 13009.
        backend.server.store.shift(backend.server.store.find("users", "id", "u1")).put("id", "s9");
        // Building home is enough: its own requests meet the changed shift, and it fetches the new
        // one, as the toast shows.
        Robolectric.buildActivity(HomeActivity.class).setup();
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("更新排班成功"));
        assertEquals("s9", AppFlags.lastImagePath);
    }
}
