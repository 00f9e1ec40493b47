/*
 * Tests reporting an illegally parked car. The plate is read from the plate engine's camera screen
 * or typed into the plate dialog, and the place is picked from nearby places on the map screen.
 * Three photos are taken, a remark is added, and submit stores the report with its three uploaded
 * files. The NearbyPlaces shadow supplies the places the map screen finds, and the two static
 * helpers answer camera intents with a written JPEG. Other cases check that a searched place
 * picked on the ready map is the one returned, and that a report missing plate or header photo is
 * refused.
 */
package net.valvoro.parking.pos.ui.foulforensics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.kernal.plateid.activity.PlateidCameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import app.ui.adapter.SearchLocationAdapter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.NearbyPlaces;
import net.valvoro.parking.pos.ui.locationselect.LocationSelectActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyPlaces.class)
public class FoulForensicsActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Answers the camera screen the activity started: a picture at the path it asked for. */
    static void takePhoto(Activity activity, int slot) throws Exception {
        // The slot's click starts the camera, whose intent carries the path to fill, and the
        // result is then handed back to the activity as RESULT_OK.
        activity.findViewById(slot).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        writePicture(new File(camera.getStringExtra("KEY_DESIRED_PATH")), 64);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /**
     * Creates the parent folders, then writes a blank size-by-size bitmap as a JPEG at quality 90,
     * so the file is a real decodable image.
     */
    static void writePicture(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void reportsAnIllegallyParkedCarWithItsPhotos() throws Exception {
        FoulForensicsActivity activity = Robolectric.buildActivity(FoulForensicsActivity.class,
                new WorkMenu(backend).tap("违停取证")).setup().get();
        // The wait ends once the car type spinner has its choices.
        StandInBackend.waitUntil(() -> activity.carTypeSpinner.getAdapter() != null);

        // The plate comes from the plate engine's camera screen.
        File scene = folder.newFile("粤E77889.jpg");
        // The scene file is named with the plate that is later expected in the plate field, and
        // written as a 1280-pixel square image.
        writePicture(scene, 1280);
        // scenePath is static and set before the camera screen is built, so it is in place when
        // that screen starts.
        PlateidCameraActivity.scenePath = scene.getPath();
        activity.findViewById(R.id.iv_camera).performClick();
        Intent plateCamera = shadowOf(activity).getNextStartedActivity();
        PlateidCameraActivity camera = Robolectric.buildActivity(PlateidCameraActivity.class, plateCamera).setup().get();
        // The camera screen's result code and intent are fed back to the report screen, which then
        // shows the plate asynchronously.
        shadowOf(activity).receiveResult(plateCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        StandInBackend.waitUntil(() -> "粤E77889".equals(activity.infoDesc.getText().toString()));

        // The place is picked on the map screen among the places found near by.
        activity.locationDesc.performClick();
        NearbyPlaces.pick(activity, shadowOf(activity).getNextStartedActivity(), "工商银行祖庙支行", "祖庙路21号");

        takePhoto(activity, R.id.cl_car_header);
        takePhoto(activity, R.id.cl_car_body);
        takePhoto(activity, R.id.cl_car_footer);
        activity.remarkEdit.setText("占用消防通道");
        activity.findViewById(R.id.btn_submit).performClick();

        // Finishing marks the end of the submit, and only then are the stored report and files
        // checked.
        StandInBackend.waitUntil(activity::isFinishing);
        Map<String, Object> report = backend.server.store.find("illegals", "platenumber", "粤E77889");
        assertEquals("1", report.get("carType"));
        assertEquals("占用消防通道", report.get("remark"));
        assertEquals("工商银行祖庙支行", report.get("address"));
        assertEquals("祖庙路21号", report.get("detailedAddress"));
        // fileId holds the three uploaded ids joined by commas, and three illegal-type files
        // exist.
        assertEquals(3, String.valueOf(report.get("fileId")).split(",").length);
        assertEquals(3, backend.server.store.where("files", "type", "illegal").size());
    }

    @Test
    public void aPlacePickedOnTheReadyMapIsTheOneConfirmed() {
        Address park = new Address(Locale.CHINA);
        park.setFeatureName("祖庙公园");
        park.setAddressLine(0, "祖庙路1号");
        // The shadow's places are set before the screen is built, so the search below can find the
        // one park.
        NearbyPlaces.places = Collections.singletonList(park);
        FoulForensicsActivity activity = Robolectric.buildActivity(FoulForensicsActivity.class,
                new WorkMenu(backend).tap("违停取证")).setup().get();
        activity.locationDesc.performClick();
        LocationSelectActivity select = Robolectric.buildActivity(LocationSelectActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The map follows the location once it is in, two seconds on.
        MapView map = select.findViewById(R.id.mv_baidu);
        StandInBackend.waitUntil(() -> map.getMap().myLocationData != null);
        ((EditText) select.findViewById(R.id.et_location)).setText("祖庙");
        RecyclerView list = select.findViewById(R.id.rv_list);
        // Typing part of the name brings up the one matching place.
        StandInBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The pick moves the map to the place.
        ((SearchLocationAdapter) list.getAdapter()).clickListener.onResult(0);
        backend.settle();
        select.findViewById(R.id.tv_right).performClick();
        // Confirming returns RESULT_OK with the picked place's feature name as the location extra.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("祖庙公园", shadowOf(select).getResultIntent().getStringExtra("location"));
    }

    @Test
    public void refusesAReportWithoutPlateOrPhotos() {
        FoulForensicsActivity activity = Robolectric.buildActivity(FoulForensicsActivity.class,
                new WorkMenu(backend).tap("违停取证")).setup().get();
        // With the plate field emptied, submit is refused at the plate check.
        activity.infoDesc.setText("");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请填写完整车牌"));

        // The plate typed in by hand in the plate dialog.
        activity.infoDesc.performClick();
        activity.colorDialog.inputBlock.setOriNumber("粤E77889");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("粤E77889", activity.infoDesc.getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        // With a plate entered, the next check is the header photo, and still no report is stored.
        assertTrue(ShadowToast.showedToast("车头照不能为空"));
        assertEquals(null, backend.server.store.find("illegals", "platenumber", "粤E77889"));
    }
}
