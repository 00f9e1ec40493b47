/*
 * Tests two scans reached from Home's work tab. A citizen's QR code, answered through the zxing
 * capture activity with request code 101, opens BindPlateActivity with the plate and colour taken
 * from the scanned query. A plate read by PlateidCameraActivity from a picture prints that plate's
 * order ticket and marks the order printed, while a plate with no order prints nothing and shows a
 * toast. scanPlate writes the picture, taps the print item and hands the camera's result back to
 * the host.
 */
package app.pos.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.kernal.plateid.activity.PlateidCameraActivity;

import app.parking.data.MenuItem2;
import app.pos.viewmodel.WorkFragment;
import app.pos.viewmodel.WorkMenu;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.ui.TerminalPrinter;
import net.valvoro.parking.pos.ui.bindplate.BindPlateActivity;
import net.valvoro.parking.pos.ui.home.HomeActivity;

/**
 * The work tab's scans: a citizen's QR code opens the plate screen with its plate; a plate read by
 * the plate engine prints the ticket of that plate's order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkScanTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aCitizensQrCodeReachesThePlateScreen() {
        backend.signIn("10001", "123456");
        // On-duty info is fetched before Home starts, as the work menu needs a signed-in session.
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectWork();
        WorkFragment work = home.workFragment;
        // Both lists are filled by a fetch, hence the wait before reading them.
        StandInBackend.waitUntil(() -> work.mineItems != null && work.workItems != null);
        List<MenuItem2> mine = work.mineItems;
        // The citizen scan is the second entry of the mine items.
        assertEquals("市民端扫码", mine.get(1).getTitle());
        work.mineClickListener.onResult(1);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.callanor.zxing.CaptureActivity", scan.intent.getComponent().getClassName());
        assertEquals(101, scan.requestCode);

        // The scanned text is a query string; its plateNumber and plateColor values are what the
        // plate screen must show.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "plateNumber=粤E12345&plateColor=1"));
        Intent plate = shadowOf(home).getNextStartedActivity();
        assertEquals(BindPlateActivity.class.getName(), plate.getComponent().getClassName());
        BindPlateActivity screen = Robolectric.buildActivity(BindPlateActivity.class, plate).setup().get();
        assertEquals("粤E12345", screen.carNumberInput.getCarNumber());
        // Colour 1 comes from plateColor=1 in the scanned text.
        assertEquals(1, screen.carNumberInput.getPlateColor());
    }

    @Test
    public void aScannedPlatesTicketIsPrintedAndMarked() throws Exception {
        // WorkMenu signs in and shows the work tab in a plain activity.
        WorkMenu menu = new WorkMenu(backend);
        TerminalPrinter.connect(menu.host);
        scanPlate(menu, "粤E12345");
        // Polls the order's print field in the store until it reads Y, which is set only after the
        // print goes through.
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", "202405010830000000001").get("print")));
        // The ticket goes out as an image; only its entry prefix is checked.
        assertTrue(MntPrinter.printed.get(0).startsWith("[image"));
    }

    @Test
    public void aPlateWithoutAnOrderPrintsNothing() throws Exception {
        WorkMenu menu = new WorkMenu(backend);
        TerminalPrinter.connect(menu.host);
        scanPlate(menu, "粤E00000");
        // The toast is polled since the lookup finishes after the scan returns.
        StandInBackend.waitUntil(() -> "打印失败:此车牌无订单".equals(ShadowToast.getTextOfLatestToast()));
        // No lookup result means nothing reached the printer.
        assertTrue(MntPrinter.printed.isEmpty());
    }

    private void scanPlate(WorkMenu menu, String plate) throws Exception {
        // The picture is named after the plate the test expects the camera to read.
        File scene = new File(menu.host.getCacheDir(), plate + ".jpg");
        try (FileOutputStream out = new FileOutputStream(scene)) {
            // As big as a camera's picture: the plate's crop box lies within it.
            Bitmap.createBitmap(1088, 1216, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set before the camera activity is built so it reads this picture.
        PlateidCameraActivity.scenePath = scene.getPath();
        // The item is found by title, as its position comes from the fetched menu.
        menu.fragment.workClickListener.onResult(menu.fragment.indexOfWorkItem("扫车牌打印"));
        ShadowActivity.IntentForResult started = shadowOf(menu.host).getNextStartedActivityForResult();
        PlateidCameraActivity camera = Robolectric.buildActivity(PlateidCameraActivity.class, started.intent).setup().get();
        // Passes the camera's own result code and intent back as the answer to the scan request.
        shadowOf(menu.host).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
