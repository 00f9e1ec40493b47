/*
 * Covers the attendant's evidence screens. The records list opens a detail with plate, place,
 * remark and three photos, and switching tabs away and back must not double the list. The
 * camera-caught verification list takes a remark, refuses input the app rejects, and moves a
 * verdict to the own-verifications tab.
 */
package net.valvoro.parking.pos.ui.forensicsrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.forensicsdetail.ForensicsDetailActivity;
import net.valvoro.parking.pos.ui.foulforensicsverify.FoulForensicsVerifyActivity;

@RunWith(RobolectricTestRunner.class)
public class ForensicsRecordActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsTheAttendantsEvidenceAndOpensItsDetail() {
        ForensicsRecordActivity records = Robolectric.buildActivity(ForensicsRecordActivity.class,
                new WorkMenu(backend).tap("取证记录")).setup().get();
        // The list fills asynchronously, and a non-null first item marks that the first page is
        // in.
        StandInBackend.waitUntil(() -> records.forensicsAdapter.getItem(0) != null);

        ListRows.row(records.recyclerView, 0).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        ForensicsDetailActivity detail = Robolectric.buildActivity(ForensicsDetailActivity.class, open).setup().get();
        // Waiting on the image list makes sure the detail's request has answered before its texts
        // are read.
        StandInBackend.waitUntil(() -> detail.imageUrls != null);
        assertEquals("粤E2B345", detail.infoDesc.getText().toString());
        assertEquals("祖庙路12号", detail.locationDetailDesc.getText().toString());
        assertEquals("压线停放", detail.remarkContent.getText().toString());
        assertEquals(3, detail.imageUrls.size());
    }

    @Test
    public void showsTheRecordsOnceAfterSwitchingBackToTheirTab() {
        ForensicsRecordActivity records = Robolectric.buildActivity(ForensicsRecordActivity.class,
                new WorkMenu(backend).tap("取证记录")).setup().get();
        StandInBackend.waitUntil(() -> records.forensicsAdapter.getItem(0) != null);

        records.findViewById(R.id.fl_tab_irregular).performClick();
        // settle lets each tab's load complete before the next switch, and the count of one shows
        // that returning to the tab replaced the list rather than adding to it.
        backend.settle();
        records.findViewById(R.id.fl_tab_forensics).performClick();
        backend.settle();
        assertEquals(1, records.forensicsAdapter.getItems().size());
    }

    @Test
    public void verifiesACameraCaughtCarWithARemark() {
        FoulForensicsVerifyActivity verify = Robolectric.buildActivity(FoulForensicsVerifyActivity.class,
                new WorkMenu(backend).tap("违停核验")).setup().get();
        StandInBackend.waitUntil(() -> verify.adapter.getItem(0) != null);

        ListRows.row(verify.recyclerView, 0).findViewById(R.id.tv_verify_foul).performClick();
        // The row's verify button opens a dialog, and its remark field is filled and then
        // confirmed with the left button.
        EditText remark = ShadowDialog.getLatestDialog().findViewById(R.id.et_remark_content);
        // A remark the app refuses keeps the dialog open and sends nothing.
        remark.setText("<script>");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(ShadowToast.showedToast(verify.getString(R.string.illegal_input)));

        remark.setText("占道停放");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        // The row is fetched before the wait and read after it, so the checks rely on the store
        // changing that same map in place.
        Map<String, Object> checked = backend.server.store.find("videoIllegals", "illegalId", "vi1");
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("提交违停核验成功"));
        // Status 2, result 0 and the remark are what the verdict writes.
        assertEquals("2", checked.get("status"));
        assertEquals("0", checked.get("illegalResult"));
        assertEquals("占道停放", checked.get("illegalExplain"));

        // The verdict moves the car to "my verifications".
        verify.findViewById(R.id.fl_tab_my_verify).performClick();
        StandInBackend.waitUntil(() -> verify.adapter.getItem(0) != null);
        // On the own-verifications tab, the first item's verify status now shows 违停.
        assertEquals("违停", verify.adapter.getItem(0).getVerifyStatus());
    }
}
