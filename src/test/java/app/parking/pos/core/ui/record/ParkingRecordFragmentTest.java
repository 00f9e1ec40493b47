/*
 * Opens Home on the parking-record tab and tests the plate search. A plate returned by the plate
 * camera activity fills the input and loads three records, and the unpaid tab narrows them to two.
 * An empty plate is refused with a toast, and the request count for the orders list endpoint stays
 * the same.
 */
package app.parking.pos.core.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.kernal.plateid.activity.PlateidCameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.payafter.HomeTabs;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingRecordFragmentTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsAPlatesRecordsReadFromThePlateCameraAndFiltersThem() throws Exception {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_parking_record);
        ParkingRecordFragment records = home.parkingRecordFragment;

        // The plate comes from the plate engine's camera (a portrait photo), started from the top bar.
        File scene = folder.newFile("粤E12345.jpg");
        // The picture is named after the plate the test later expects in the input.
        try (FileOutputStream out = new FileOutputStream(scene)) {
            // A blank 720 by 1280 JPEG, so the photo is portrait.
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set before the camera activity is built, since that static path is where the activity
        // takes its picture from.
        PlateidCameraActivity.scenePath = scene.getPath();
        records.getView().findViewById(R.id.iv_right_icon).performClick();
        Intent plateCamera = shadowOf(home).getNextStartedActivityForResult().intent;
        // The camera is run from the very intent Home started, and its result code and intent are
        // handed back to Home as the answer to that request.
        PlateidCameraActivity camera = Robolectric.buildActivity(PlateidCameraActivity.class, plateCamera).setup().get();
        shadowOf(home).receiveResult(plateCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        StandInBackend.waitUntil(() -> "粤E12345".equals(records.carNumberInput.getText().toString()));
        // Three records for this plate before any filter is applied.
        StandInBackend.waitUntil(() -> records.adapter.getItemCount() == 3);

        // Only the unpaid ones.
        records.tabUnpaid.performClick();
        StandInBackend.waitUntil(() -> records.adapter.getItemCount() == 2);
        // The first unpaid row is this order.
        assertEquals("202404280900000000011", records.adapter.getItem(0).getId());
    }

    @Test
    public void refusesAnEmptyPlate() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_parking_record);
        ParkingRecordFragment records = home.parkingRecordFragment;
        // Counted before the search so the last assertion proves no new list request was sent.
        long requests = HomeTabs.requests(backend, "v1/orders/list");
        records.carNumberInput.setText("");
        records.searchButton.performClick();
        assertEquals("请输入完整车牌号", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, HomeTabs.requests(backend, "v1/orders/list"));
    }
}
