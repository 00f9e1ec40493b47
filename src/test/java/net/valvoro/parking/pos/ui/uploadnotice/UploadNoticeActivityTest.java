/*
 * Robolectric tests of the arrears-notice upload screen, run against the backend rule so that
 * results can be read straight from its store's tables. One test opens an order and reaches the
 * upload screen through its button. It then takes a photo and uploads, checks the stored notice
 * and its file row, and checks that the same order button now leads to the check screen showing
 * that notice. The other test checks that uploading without a photo is refused before anything is
 * stored.
 */
package net.valvoro.parking.pos.ui.uploadnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.service.StandInBackend;
import app.util2.AppFlags;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.checknotice.CheckNoticeActivity;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadNoticeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Runs before each test, so every test starts with the flag on.
     */
    @Before
    public void noticesEnabled() {
        // Home sets this from the server's order config (uploadNotice "Y").
        AppFlags.isConnected = true;
    }

    @Test
    public void uploadsTheNoticeThenTheOrderShowsIt() {
        UploadNoticeActivity upload = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_upload_notice, UploadNoticeActivity.class);
        OrderActions.takePhoto(upload, R.id.ll_take_pic);
        upload.findViewById(R.id.btn_upload).performClick();
        // The store is read only once the upload activity is finishing, so the asserts see the
        // finished upload.
        StandInBackend.waitUntil(upload::isFinishing);

        Map<String, Object> notice = backend.server.store.find("arrearNotices", "orderId", "202405010830000000001");
        assertEquals("ZM001", notice.get("parkplaceCode"));
        assertEquals("粤E12345", notice.get("plateNumber"));
        Map<String, Object> file = backend.server.store.find("files", "type", "pos_urging_notice");
        // The notice refers to the uploaded photo by a path built from its file row's id; a file
        // row with id 7, for example, gives files/7.jpg.
        assertEquals("files/" + file.get("id") + ".jpg", notice.get("fileId"));

        // Once uploaded, the order offers to view it.
        OrderDetailActivity order = OrderActions.openOrder(backend, "202405010830000000001");
        // The same button id is tapped again but must lead to the check screen, so the test first
        // waits for the label to switch to the view label.
        StandInBackend.waitUntil(() -> "查看通知单".equals(order.uploadNoticeButton.getText().toString()));
        CheckNoticeActivity check = OrderActions.tap(order, R.id.btn_upload_notice, CheckNoticeActivity.class);
        StandInBackend.waitUntil(() -> check.evidenceUrls != null);
        // The check screen shows the stored createTime unchanged, and it shows one evidence view
        // for the single photo taken.
        assertEquals(notice.get("createTime"), check.createTimeBlock.getTvInfoDesc().getText().toString());
        assertEquals(1, check.evidenceLayout.getChildCount());
    }

    @Test
    public void refusesWithoutAPhoto() {
        UploadNoticeActivity upload = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_upload_notice, UploadNoticeActivity.class);
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals("请拍摄催缴通知单", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device, so the arrearNotices table stays empty.
        assertTrue(backend.server.store.table("arrearNotices").isEmpty());
    }
}
