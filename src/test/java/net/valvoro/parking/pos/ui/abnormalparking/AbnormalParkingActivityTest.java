/*
 * Drives the abnormal-space screens under Robolectric against StandInBackend. The first test opens
 * the list from the work menu and starts the upload form. It checks that a submit with no space,
 * and then a submit with an unknown space, are each refused with a toast. It then submits a valid
 * report with one photo, finds it in the backend's "abnormals" table and opens its detail from the
 * refreshed list. The second test opens a seeded report's detail and closes it through the close
 * dialog. takePhoto answers the form's camera start by writing a JPEG at the path the intent asks
 * for.
 */
package net.valvoro.parking.pos.ui.abnormalparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.parking.common.viewmodel.CommonViewModel;
import app.parking.common.viewmodel.CommonViewModelFactory;
import app.parking.data.Picture;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.abnormaldetail.AbnormalDetailActivity;
import net.valvoro.parking.pos.ui.uploadabnormal.UploadAbnormalActivity;

@RunWith(RobolectricTestRunner.class)
public class AbnormalParkingActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void reportsAnAbnormalSpaceOnlyOnTheStreetsSpaces() throws Exception {
        // WorkMenu.tap returns the intent that the "异常泊位" entry starts, so the list screen gets
        // the same extras as when the app opens it.
        AbnormalParkingActivity list = Robolectric.buildActivity(AbnormalParkingActivity.class,
                new WorkMenu(backend).tap("异常泊位")).setup().get();
        list.findViewById(R.id.btn_upload).performClick();
        UploadAbnormalActivity upload = Robolectric.buildActivity(UploadAbnormalActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Spinner streets = upload.findViewById(R.id.sp_streets);
        // Both spinners get their adapters only after network answers arrive, so the test waits
        // for both before the submits below read a street and a type.
        StandInBackend.waitUntil(() -> streets.getAdapter() != null
                && ((Spinner) upload.findViewById(R.id.sp_abnormal_type)).getAdapter() != null);

        // No space has been added yet, so this submit is refused with the toast asserted next.
        upload.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("已选中泊位号为空"));
        EditText carport = upload.findViewById(R.id.et_carport_number);
        carport.setText("ZM999");
        upload.findViewById(R.id.btn_add_carport).performClick();
        upload.findViewById(R.id.btn_submit).performClick();
        // The toast for the unknown space ZM999 is awaited rather than asserted at once, because
        // it follows the submit's network answer.
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("泊位ZM999不存在"));

        ((ViewGroup) upload.findViewById(R.id.fbl_carport_desc)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The rejected ZM999 chip was removed just above through its delete icon, so only ZM002
        // goes into the next submit.
        carport.setText("ZM002");
        upload.findViewById(R.id.btn_add_carport).performClick();
        LinearLayout evidence = upload.findViewById(R.id.ll_evidence);
        // The first child of the evidence row starts the camera, and the takePhoto call below
        // answers that start.
        evidence.getChildAt(0).performClick();
        takePhoto(upload);
        ((EditText) upload.findViewById(R.id.et_content)).setText("泊位线被遮挡");
        upload.findViewById(R.id.btn_submit).performClick();
        // The form finishing is the sign that the submit was accepted.
        StandInBackend.waitUntil(upload::isFinishing);

        // The report is looked up by its "parkCodes" value. The street, type and subtype asserted
        // below are what the form sends when neither spinner is changed.
        Map<String, Object> report = backend.server.store.find("abnormals", "parkCodes", "ZM002");
        assertEquals("st1", report.get("streetId"));
        assertEquals("0", report.get("type"));
        assertEquals("101", report.get("subTypeCode"));
        assertEquals("泊位线被遮挡", report.get("content"));
        // "fileIds" is a comma-joined list, so a single element means exactly one uploaded photo
        // is linked to the report.
        assertEquals(1, String.valueOf(report.get("fileIds")).split(",").length);

        // Its detail shows the picture where the upload put it.
        list.refreshListener.onRefresh(list.refreshLayout);
        // The refresh reloads the list. The wait holds until the first row's order id equals the
        // new report's id, so the row tapped next is that report.
        StandInBackend.waitUntil(() -> list.adapter.getItem(0) != null && report.get("id").equals(list.adapter.getItem(0).getOrderId()));
        ListRows.row(list.recyclerView, 0).performClick();
        AbnormalDetailActivity detail = Robolectric.buildActivity(AbnormalDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Asking the provider for the same owner and class returns the CommonViewModel the detail
        // screen already created, so its loaded detail can be read here.
        CommonViewModel model = new ViewModelProvider(detail, new CommonViewModelFactory()).get(CommonViewModel.class);
        StandInBackend.waitUntil(() -> model.detail.getValue() != null);
        Picture picture = model.detail.getValue().data.getItems().get(0);
        // The expected path is "files/" plus the id of the first row in the "files" table plus
        // ".jpg". The detail must therefore point at the file the upload stored.
        assertEquals("files/" + backend.server.store.table("files").get(0).get("id") + ".jpg", picture.getFilePath());
    }

    @Test
    public void closesAHandledAbnormalSpace() {
        AbnormalParkingActivity list = Robolectric.buildActivity(AbnormalParkingActivity.class,
                new WorkMenu(backend).tap("异常泊位")).setup().get();
        // Waits for the list to hold a row; the seeded report with id "ab1" is the one checked
        // after closing.
        StandInBackend.waitUntil(() -> list.adapter.getItem(0) != null);
        ListRows.row(list.recyclerView, 0).performClick();
        AbnormalDetailActivity detail = Robolectric.buildActivity(AbnormalDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View close = detail.findViewById(R.id.btn_close);
        StandInBackend.waitUntil(() -> close.getVisibility() == View.VISIBLE);

        // The close button opens a dialog. Its reason field and its right button are reached
        // through the latest dialog shown.
        close.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("复查正常");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandInBackend.waitUntil(detail::isFinishing);
        Map<String, Object> closed = backend.server.store.find("abnormals", "id", "ab1");
        // The stored status becomes "4", and the typed reason is saved as its own row in
        // "abnormalRecords".
        assertEquals("4", closed.get("status"));
        assertEquals("复查正常", backend.server.store.find("abnormalRecords", "content", "复查正常").get("content"));
    }

    /** Answers the camera screen the activity started: a picture at the path it asked for. */
    static void takePhoto(Activity activity) throws Exception {
        // Takes the next started activity, which is the camera start; its intent carries the
        // target path under "KEY_DESIRED_PATH".
        Intent camera = shadowOf(activity).getNextStartedActivity();
        File file = new File(camera.getStringExtra("KEY_DESIRED_PATH"));
        // The parent directories may not exist yet in the test's file system, and the stream below
        // cannot open the file without them.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the picture is found only at the path the form asked for.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }
}
