/*
 * Robolectric tests of plate verification, opened from the work menu by entry title. Each test
 * takes the list's adapter and waits until its first row is loaded. It then calls the adapter's
 * listener directly with that row's fields and checks the dialogs that follow and what the backend
 * store holds afterwards. The cases are a misread plate corrected from its pictures, an unfixable
 * plate refused without a reason, and a key-plate order confirmed on its own screen.
 */
package net.valvoro.parking.pos.ui.verifycarnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.dialog.ParkingImageDialog;
import app.dialog.PlateNumberDialog;
import app.dialog.UnfixReasonDialog;
import app.parking.data.ParkingDetail;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import app.ui.adapter.VerifyCarAdapter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.verifyimportantcarnumber.VerifyImportantCarNumberActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyCarNumberActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Builds the list screen from the intent the menu entry gives and returns its adapter once
     * item 0 is there; getItem2 gives null for an index that holds no row.
     */
    private VerifyCarAdapter openList(WorkMenu menu, String title) {
        VerifyCarNumberActivity activity = Robolectric.buildActivity(VerifyCarNumberActivity.class, menu.tap(title)).setup().get();
        VerifyCarAdapter cars = (VerifyCarAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
        StandInBackend.waitUntil(() -> cars.getItem2(0) != null);
        return cars;
    }

    @Test
    public void aWronglyReadPlateIsCorrectedFromItsPictures() {
        VerifyCarAdapter cars = openList(new WorkMenu(backend), "车牌核验");
        // Sorted by space: ZM001 holds 粤E12345's order.
        ParkingDetail first = cars.getItem2(0);
        assertEquals("202405010830000000001", first.getId());
        // As the assert shows, getCarType carries the plate text here.
        assertEquals("粤E12345", first.getCarType());
        // Calls the image-click listener directly with the row's own fields instead of tapping a
        // view.
        cars.listener.onImageClick(first.getId(), first.getCarType(), first.getTotalCount(), first.getEntryPhotos(),
                first.getPlateNo(), first.getExitGate());
        ParkingImageDialog pictures = (ParkingImageDialog) ShadowDialog.getLatestDialog();
        // This order has two pictures, and the fix button on that dialog opens the plate
        // correction dialog.
        assertEquals(2, pictures.pictureCount);
        pictures.fixButton.performClick();

        PlateNumberDialog correction = (PlateNumberDialog) ShadowDialog.getLatestDialog();
        // Both reasons must be loaded before the first one is clicked; clicking earlier would find
        // no child view.
        StandInBackend.waitUntil(() -> correction.reasonLayout.getChildCount() == 2);
        correction.plateInput.setText("粤E12346");
        correction.reasonLayout.getChildAt(0).performClick();
        correction.rightButton.performClick();
        // A verified order leaves the list, so the first row becomes another order or the list
        // empties; the store is read only after that.
        StandInBackend.waitUntil(() -> cars.getItem2(0) == null || !"202405010830000000001".equals(cars.getItem2(0).getId()));
        Map<String, Object> order = backend.server.store.find("orders", "id", "202405010830000000001");
        assertEquals("Y", order.get("verifyFlag"));
        assertEquals("粤E12346", order.get("numberPlate"));
        Map<String, Object> verification = backend.server.store.find("verifications", "orderId", "202405010830000000001");
        // The correction is stored under the first reason, with the same color code before and
        // after.
        assertEquals("识别错误", verification.get("faultReason"));
        // The blue plate stays blue.
        assertEquals("1", verification.get("beforeColor"));
        assertEquals("1", verification.get("afterColor"));
    }

    @Test
    public void anUncorrectablePlateNeedsAReason() {
        VerifyCarAdapter cars = openList(new WorkMenu(backend), "车牌核验");
        ParkingDetail first = cars.getItem2(0);
        // Goes straight to the unfixable flow for the first row, without opening its pictures.
        cars.listener.onVerifyUnFix(first.getId(), first.getCarType(), first.getTotalCount());
        UnfixReasonDialog reasons = (UnfixReasonDialog) ShadowDialog.getLatestDialog();
        // Confirming with no reason picked only shows a toast, so no verification row exists for
        // the order.
        reasons.rightButton.performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server.store.find("verifications", "orderId", first.getId()));
    }

    @Test
    public void aKeyOrderIsConfirmed() {
        WorkMenu menu = new WorkMenu(backend);
        VerifyImportantCarNumberActivity activity = Robolectric.buildActivity(VerifyImportantCarNumberActivity.class,
                menu.tap("重点车牌核验")).setup().get();
        VerifyCarAdapter cars = activity.verifyAdapter;
        StandInBackend.waitUntil(() -> cars.getItem2(0) != null);
        ParkingDetail key = cars.getItem2(0);
        assertEquals("202405010910000000002", key.getId());
        // Only one key order is listed, so index 1 gives null.
        assertNull(cars.getItem2(1));
        cars.listener.onImageClick(key.getId(), key.getCarType(), key.getTotalCount(), key.getEntryPhotos(),
                key.getPlateNo(), key.getExitGate());
        // On this screen the image click shows the activity's own check dialog, which is dismissed
        // before the order is confirmed.
        assertTrue(activity.checkDialog.isShowing());
        activity.checkDialog.dismiss();

        cars.listener.onVerifySure(key.getId(), key.getCarType(), key.getTotalCount());
        // Confirming sets verifyFlag Y on the order and records a verification with resultFlag Y;
        // the test waits on the store for the flag.
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", "202405010910000000002").get("verifyFlag")));
        assertEquals("Y", backend.server.store.find("verifications", "orderId", "202405010910000000002").get("resultFlag"));
    }
}
