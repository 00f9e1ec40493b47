/*
 * Drives the phone-entry screen of a parked order under Robolectric, against the store held by the
 * backend rule. Each test opens order 202405010830000000001, taps its phone button to reach
 * InputPhoneActivity, types a number and clicks upload. The success path takes a photo first,
 * waits for the screen to close, checks the saved phones row and the file row it points to, then
 * opens the work menu's list. The two refusal paths use a five-digit number: no row may be
 * written, and a progress dialog left open by the photo step must be closed.
 */
package net.valvoro.parking.pos.ui.inputphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.inputphonelist.InputPhoneListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputPhoneActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void recordsTheDriversPhoneThenListsIt() {
        InputPhoneActivity input = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_input_phone, InputPhoneActivity.class);
        assertEquals("粤E12345", input.carNumberBlock.getEtInfoDesc().getText().toString());
        input.phoneEdit.setText("13912345678");
        // The photo is taken before the upload click, so the saved row has a picture to reference.
        OrderActions.takePhoto(input, R.id.ll_take_pic);
        input.uploadButton.performClick();
        // The screen closes itself only after the save succeeds, so finishing is the signal that
        // the row exists.
        StandInBackend.waitUntil(input::isFinishing);

        Map<String, Object> row = backend.server.store.find("phones", "phone", "13912345678");
        assertEquals("粤E12345", row.get("plateNumber"));
        assertEquals("1", row.get("plateColor"));
        // picList holds the photo as files/<id>.jpg, with the id taken from the files row of type
        // pos_operation, so the photo upload must have produced that row.
        assertEquals("files/" + backend.server.store.find("files", "type", "pos_operation").get("id") + ".jpg", row.get("picList"));

        // The work tab's item lists what the attendant entered.
        InputPhoneListActivity list = Robolectric.buildActivity(InputPhoneListActivity.class, new WorkMenu(backend).tap("录入手机号")).setup().get();
        // The list fills after its load returns, so the count is polled; one row is expected.
        StandInBackend.waitUntil(() -> list.listAdapter.getItemCount() == 1);
    }

    @Test
    public void refusesAnInvalidPhone() {
        InputPhoneActivity input = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_input_phone, InputPhoneActivity.class);
        input.phoneEdit.setText("12345");
        input.uploadButton.performClick();
        // Asserted straight after the click without waiting, so the refusal happens before any
        // request is sent.
        assertEquals("录入手机号无效", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("phones").isEmpty());
    }

    @Test
    public void anInvalidPhoneAfterThePhotoUploadClosesTheProgressDialog() {
        InputPhoneActivity input = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_input_phone, InputPhoneActivity.class);
        input.phoneEdit.setText("12345");
        OrderActions.takePhoto(input, R.id.ll_take_pic);
        input.uploadButton.performClick();
        // Here the toast is awaited, because with a photo taken the number is checked only after
        // the photo step.
        StandInBackend.waitUntil(() -> "录入手机号无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.progressDialog.isShowing());
    }
}
