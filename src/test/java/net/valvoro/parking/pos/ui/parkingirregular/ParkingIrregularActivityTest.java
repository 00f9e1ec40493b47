/*
 * Records irregular parking from an order's detail screen, then finds the record again. Photos go
 * into slots of the evidence layout. Submitting writes an irregulars row and one file per photo.
 * The forensics-record screen's irregular tab lists that row and opens its detail. The second test
 * checks that submitting with no photo gives a toast and writes nothing.
 */
package net.valvoro.parking.pos.ui.parkingirregular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.forensicsrecord.ForensicsRecordActivity;
import net.valvoro.parking.pos.ui.parkingirregulardetail.ParkingIrregularDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingIrregularActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void recordsIrregularParkingWithPhotosAndShowsItsDetail() {
        // OrderActions opens the order's detail screen, taps its irregular-parking button and
        // builds the activity that tap started.
        ParkingIrregularActivity irregular = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_parking_irregular, ParkingIrregularActivity.class);
        OrderActions.takePhoto(irregular, irregular.evidenceLayout.getChildAt(0));
        OrderActions.takePhoto(irregular, irregular.evidenceLayout.getChildAt(1));
        // Two photos leave three children, so the layout offers one more slot than it holds
        // photos.
        assertEquals(3, irregular.evidenceLayout.getChildCount());
        irregular.submitButton.performClick();
        // The screen finishes once the submit is done, so isFinishing is the signal to read the
        // store.
        StandInBackend.waitUntil(irregular::isFinishing);

        Map<String, Object> record = backend.server.store.find("irregulars", "orderId", "202405010830000000001");
        // picList is a comma-separated list, and its two entries match the two files stored with
        // type Irregular.
        assertEquals(2, String.valueOf(record.get("picList")).split(",").length);
        assertEquals(2, backend.server.store.where("files", "type", "Irregular").size());

        // 取证记录's 违停 tab lists the record and opens its detail.
        ForensicsRecordActivity records = Robolectric.buildActivity(ForensicsRecordActivity.class,
                new WorkMenu(backend).tap("取证记录")).setup().get();
        // Clicking the tab switches the list to irregular records before the first row is awaited.
        records.findViewById(R.id.fl_tab_irregular).performClick();
        StandInBackend.waitUntil(() -> records.irregularAdapter.getItem(0) != null);
        ListRows.row(records.recyclerView, 0).performClick();
        // The detail screen is built from the intent the row tap started on the records screen.
        ParkingIrregularDetailActivity detail = Robolectric.buildActivity(ParkingIrregularDetailActivity.class,
                OrderActions.started(records, ParkingIrregularDetailActivity.class).intent).setup().get();
        // Photo URLs arrive after setup; both must be there before the plate and layout are
        // checked.
        StandInBackend.waitUntil(() -> detail.photoUrls.size() == 2);
        assertEquals("粤E12345", detail.plateNumberText.getText().toString());
        // The detail shows just the two photos, with no spare slot as on the recording screen.
        assertEquals(2, detail.evidenceLayout.getChildCount());
    }

    @Test
    public void refusesWithoutAPhoto() {
        ParkingIrregularActivity irregular = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_parking_irregular, ParkingIrregularActivity.class);
        irregular.submitButton.performClick();
        // The refusal comes at once as a toast "请上传图片凭证", before any request, and the irregulars
        // table stays empty.
        assertEquals("请上传图片凭证", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("irregulars").isEmpty());
    }
}
