/*
 * Follows the path from a signed-in, on-duty home screen to the unread notice and the message
 * list. The workbench fragment's notice popup shows the notice; confirming it opens the notice
 * page in WebViewActivity, hides the popup and stores read flags in the noticeReads row, which
 * flags() reads. The notice then stays hidden after another flag and a reload of the list. The
 * message icon opens MyMessageActivity, where tapping an unread message marks it read both in the
 * list and in the notifications table.
 */
package net.valvoro.parking.pos.ui.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import app.launch.workbench.ParkingManageFragment;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticesAndMessagesTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void homeShowsTheUnreadNoticeAndTheMessagesCanBeRead() {
        backend.signIn("10001", "123456");
        // blockingFirst waits for the first on-duty result, so the home screen is built with the
        // duty state already fetched.
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ParkingManageFragment pm = home.parkingManageFragment;
        // The popup appears only after the fragment's notice load, hence the wait.
        StandInBackend.waitUntil(() -> pm.noticePopup.getVisibility() == View.VISIBLE);
        assertEquals("五一假期路内停车收费调整通知", pm.noticePopup.contentView.getText().toString());

        // Opening the notice shows its page and tells the server it was read.
        pm.noticePopup.findViewById(R.id.btn_confirm).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("commonNoticeApp?id=n1"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/base/articleInfo/commonNoticeApp?id=n1"));
        assertEquals(View.GONE, pm.noticePopup.getVisibility());
        // flags() returns null until the noticeReads row exists, so the null check comes before
        // the size check.
        StandInBackend.waitUntil(() -> flags("n1") != null && flags("n1").size() == 2);
        assertTrue(flags("n1").contains("Y"));
        // However the two arrive, it stays read: a later dismissal ("P") does not undo it, and the
        // notices home loads when it opens leave it out.
        pm.viewModel.updateConfig("n1");
        StandInBackend.waitUntil(() -> flags("n1").size() == 3);
        // The current list value is kept so that the wait can tell by identity when loadList has
        // published a new one.
        Object loaded = pm.viewModel.listData.getValue();
        pm.viewModel.loadList();
        StandInBackend.waitUntil(() -> pm.viewModel.listData.getValue() != loaded);
        // Even after the reload the popup stays hidden for the notice already read.
        assertEquals(View.GONE, pm.noticePopup.getVisibility());

        // The message icon opens the messages; tapping an unread one marks it read.
        pm.messageTipIcon.performClick();
        Intent messages = shadowOf(home).getNextStartedActivity();
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class, messages).setup().get();
        // Both messages must be loaded before the first is checked; it starts unread.
        StandInBackend.waitUntil(() -> activity.adapter.items.size() == 2);
        assertEquals("粤E12345 驶入 ZM001", activity.adapter.items.get(0).getContent());
        assertEquals(false, activity.adapter.items.get(0).isRead());
        activity.itemClickListener.onResult(0);
        StandInBackend.waitUntil(() -> activity.adapter.items.get(0).isRead());
        // The server side flips isRead to "Y" for m1, matching the row now shown as read.
        assertEquals("Y", backend.server.store.find("notifications", "id", "m1").get("isRead"));
    }

    /**
     * Returns the flags list of the notice's noticeReads row, or null while no such row exists.
     */
    private List<Object> flags(String noticeId) {
        Map<String, Object> read = backend.server.store.find("noticeReads", "noticeId", noticeId);
        return read == null ? null : (List<Object>) read.get("flags");
    }
}
