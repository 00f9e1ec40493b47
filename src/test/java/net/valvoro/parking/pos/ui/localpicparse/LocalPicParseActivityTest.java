/*
 * Follows a picture record into LocalPicParseActivity. From the home screen the test taps space
 * ZM005 and opens the local-picture screen through the record's top-bar right button. It waits for
 * one image to load, reads the plate, charges, and checks the plate stored on that space's order.
 * The screen's result is then fed back to PicRecordActivity, which finishes as well. The helpers
 * for tapping a space and clicking views come from PicRecordActivityTest.
 */
package net.valvoro.parking.pos.ui.localpicparse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.launch.workbench.HomeScreen;
import app.service.StandInBackend;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivity;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivityTest;

/** Job 11: the device's pictures of an order are called up and its plate read from them. */
@RunWith(RobolectricTestRunner.class)
public class LocalPicParseActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public HomeScreen home = new HomeScreen(backend);

    @Test
    public void registersThePlateReadFromTheDevicesPicture() {
        PicRecordActivity record = PicRecordActivityTest.tapSpace(home.open(), "ZM005", PicRecordActivity.class);
        record.topbar.tvRight.performClick();
        ShadowActivity.IntentForResult started = shadowOf(record).getNextStartedActivityForResult();
        LocalPicParseActivity screen = Robolectric.buildActivity(LocalPicParseActivity.class, started.intent).setup().get();
        // Both the file count and the loading flag are awaited, so the parse click does not run
        // before the image is ready.
        StandInBackend.waitUntil(() -> screen.cardImageFiles.size() == 1 && !screen.isImageLoading());

        PicRecordActivityTest.click(screen.parseCarView);
        // Reading the plate is asynchronous, and the charge click needs the plate already filled
        // into the input.
        StandInBackend.waitUntil(() -> "粤E77777".equals(screen.plateInput.getEtInfoDesc().getText().toString()));
        PicRecordActivityTest.click(screen.chargeButton);
        StandInBackend.waitUntil(screen::isFinishing);
        // Order 202405010755000000020 is the one on space ZM005, and the plate read is stored on
        // it.
        assertEquals("粤E77777", backend.server.store.find("orders", "id", "202405010755000000020").get("numberPlate"));

        // The result has to be delivered by hand; without it PicRecordActivity would never learn
        // the charge succeeded.
        shadowOf(record).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Receiving RESULT_OK makes the record screen close itself.
        StandInBackend.waitUntil(record::isFinishing);
    }
}
