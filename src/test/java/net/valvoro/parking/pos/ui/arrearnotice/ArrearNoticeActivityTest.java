/*
 * Opens the notice list from the work menu and works on its only entry. A photo is added through
 * OrderActions.takeSignPhoto, and a recording is added by answering the screen's
 * ACTION_GET_CONTENT start with a content URI. After that, the "callEvidence" row is checked for
 * its status and the attendant's name. The completed tab is then opened, and its entry's recording
 * is played through Robolectric's media player. openFirst is shared by both steps and returns the
 * detail screen of the single listed row.
 */
package net.valvoro.parking.pos.ui.arrearnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import app.ui.adapter.ArrearNoticeAdapter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.arrearnoticedetail.ArrearNoticeDetailActivity;

/**
 * 催缴告知资料: a notice's missing material (a receipt photo and a call recording) is added, which
 * completes it; its detail then plays the recording back from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArrearNoticeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void addsAPhotoAndARecordingThenPlaysTheRecordingBack() {
        ArrearNoticeActivity list = Robolectric.buildActivity(ArrearNoticeActivity.class,
                new WorkMenu(backend).tap("催缴告知资料")).setup().get();
        ArrearNoticeDetailActivity entry = openFirst(list);
        // A non-empty car number shows that the detail's data has arrived before its buttons are
        // used.
        StandInBackend.waitUntil(() -> entry.tvCarNumber.getText().length() > 0);

        entry.ivUploadInvoicePic.performClick();
        // The upload icon shows a source dialog. Its camera option starts SignCameraActivity,
        // which takeSignPhoto asserts and answers.
        entry.selectTypeDialog.findViewById(R.id.tv_select_camera).performClick();
        OrderActions.takeSignPhoto(entry);
        // One child in the invoice picture row means the photo was added.
        StandInBackend.waitUntil(() -> entry.fblArrearInvoicePic.getChildCount() == 1);

        entry.ivUploadAudioPic.performClick();
        ShadowActivity.IntentForResult started = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Uri recording = Uri.parse("content://media/external/audio/media/7");
        // Registering a stream for the URI lets the screen's content resolver open the picked
        // recording; its bytes are only what the upload sends.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(recording, new ByteArrayInputStream("ID3-call".getBytes()));
        shadowOf(entry).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(recording));
        StandInBackend.waitUntil(() -> entry.fblArrearAudioPic.getChildCount() == 1);
        // With both materials added, the row for detail "ce1" gets notifyStatus 1 and the
        // signed-in attendant's name.
        Map<String, Object> notice = backend.server.store.find("callEvidence", "detailId", "ce1");
        assertEquals(1, notice.get("notifyStatus"));
        assertEquals("张敏", notice.get("posUserName"));

        // Switching to the completed tab reloads the list, so openFirst waits again for its single
        // row.
        list.findViewById(R.id.fl_tab_completed).performClick();
        ArrearNoticeDetailActivity detail = openFirst(list);
        StandInBackend.waitUntil(() -> detail.fblArrearAudioPic.getChildCount() == 1);
        // ShadowMediaPlayer needs media info for any data source it is given. This provider gives
        // every source a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        detail.fblArrearAudioPic.getChildAt(0).findViewById(R.id.iv_audio).performClick();
        StandInBackend.waitUntil(() -> "播放音频中...".equals(ShadowToast.getTextOfLatestToast()));
        // The request log shows the recording went through "v1/upload/file".
        assertTrue(backend.server.log.stream().anyMatch(request -> "v1/upload/file".equals(request.get("path"))));
    }

    private static ArrearNoticeDetailActivity openFirst(ArrearNoticeActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The list loads asynchronously. The wait holds until it has exactly one item, so the row
        // tapped is the only one.
        StandInBackend.waitUntil(() -> ((ArrearNoticeAdapter) rows.getAdapter()).items.size() == 1);
        // ListRows.row lays out the list so that a view holder exists at position 0 to be clicked.
        ListRows.row(rows, 0).performClick();
        return Robolectric.buildActivity(ArrearNoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }
}
