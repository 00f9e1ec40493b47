/*
 * Exercises the fault-report list reached from the work menu item "上报故障". One test opens the first
 * listed fault and waits for its detail to show the handled status, the space code and the work
 * done. The other opens the create form and waits for the parking-lot spinner's adapter. It checks
 * that submitting is refused until a place is picked through the map picker, adds one JPEG through
 * the camera intent, and submits. Finally it reads the faults row keyed by space code ZM003.
 */
package net.valvoro.parking.pos.ui.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.NearbyPlaces;
import net.valvoro.parking.pos.ui.issuecreate.CreateParkingIssueActivity;
import net.valvoro.parking.pos.ui.issuedetail.IssueDetailActivity;

/**
 * NearbyPlaces is installed as a Robolectric shadow, so NearbyPlaces.pick can answer the map
 * screen the form starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyPlaces.class)
public class IssuesListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsAHandledFault() {
        IssuesListActivity list = Robolectric.buildActivity(IssuesListActivity.class,
                new WorkMenu(backend).tap("上报故障")).setup().get();
        // The list loads asynchronously; a non-null first item means the rows exist before one is
        // clicked.
        StandInBackend.waitUntil(() -> list.adapter.getItem(0) != null);
        ListRows.row(list.listView, 0).performClick();
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The status is awaited first, and the other detail fields are asserted only once it has
        // loaded.
        StandInBackend.waitUntil(() -> "已处理".equals(detail.statusBlock.getTvInfoDesc().getText().toString()));
        assertEquals("ZM004", detail.parkingCodeBlock.getTvInfoDesc().getText().toString());
        assertEquals("更换地磁", detail.processingContentBlock.getTvInfoDesc().getText().toString());
    }

    @Test
    public void reportsAFaultOnlyWithItsPlace() throws Exception {
        IssuesListActivity list = Robolectric.buildActivity(IssuesListActivity.class,
                new WorkMenu(backend).tap("上报故障")).setup().get();
        list.findViewById(R.id.btn_create).performClick();
        CreateParkingIssueActivity create = Robolectric.buildActivity(CreateParkingIssueActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The spinner's adapter is set only when the lot list has loaded, and submitting before
        // then would not reach the place check.
        StandInBackend.waitUntil(() -> ((Spinner) create.findViewById(R.id.sp_parking_lot)).getAdapter() != null);

        // The terminal has no place yet, so the report is refused until one is picked on the map.
        create.submitButton.performClick();
        assertTrue(ShadowToast.showedToast("请选择位置"));
        create.locationDesc.performClick();
        NearbyPlaces.pick(create, shadowOf(create).getNextStartedActivity(), "祖庙路停车场", "祖庙路10号");

        // Clicking the first picture slot starts the camera, whose intent is taken next.
        ListRows.row(create.picsList, 0).performClick();
        Intent camera = shadowOf(create).getNextStartedActivity();
        // KEY_DESIRED_PATH names where the camera should write, so the test writes the picture
        // there itself.
        File photo = new File(camera.getStringExtra("KEY_DESIRED_PATH"));
        // The parent directory may not exist yet, and the output stream cannot open without it.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64x64 JPEG at quality 90 gives the form an image file it can read once the
            // result arrives.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with an empty intent tells the form the picture is at the desired path; its
        // picture list then grows to one.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent());
        StandInBackend.waitUntil(() -> create.picAdapter.getPictures().size() == 1);
        create.parkingCodeEdit.setText("ZM003");
        create.contentEdit.setText("收费牌倒伏");
        create.submitButton.performClick();
        // The form closes only after the report is accepted, so finishing marks the row as saved.
        StandInBackend.waitUntil(create::isFinishing);

        Map<String, Object> fault = backend.server.store.find("faults", "parkCode", "ZM003");
        // streetId and typeCode are set although the test never chooses them, so the form supplies
        // these values itself.
        assertEquals("st1", fault.get("streetId"));
        assertEquals("fty1", fault.get("typeCode"));
        assertEquals("收费牌倒伏", fault.get("content"));
        assertEquals("祖庙路停车场", fault.get("address"));
        // ids is split on commas, one part per picture, so the single photo gives exactly one
        // part.
        assertEquals(1, String.valueOf(fault.get("ids")).split(",").length);
    }
}
