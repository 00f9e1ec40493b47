/*
 * Drives the plate-correction screen under Robolectric against the backend rule's store, opening
 * it from an order's detail through the modify-plate button. open() returns the screen only once
 * its reason spinner has an adapter, and the tests read the plate field only after that. tap()
 * resets ClickThrottle.lastClickTime before each click so that every click starts from a reset
 * throttle time. One test reads a new plate through the plate camera and checks the order row and
 * a plateChanges row in the store. The other checks that an empty plate and an unchanged plate are
 * refused with toasts and that nothing is written.
 */
package net.valvoro.parking.pos.ui.modifycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.parking.util.ClickThrottle;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.widget.InputInfoBlock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyCardActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ModifyCardActivity open() {
        ModifyCardActivity modify = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_modify_car_number, ModifyCardActivity.class);
        Spinner reasons = modify.findViewById(R.id.sp_question_type);
        // The spinner's adapter is set as part of the screen's load, so waiting on it is how
        // open() knows the fields are filled.
        StandInBackend.waitUntil(() -> reasons.getAdapter() != null);
        return modify;
    }

    private void tap(ModifyCardActivity modify, int id) {
        // Reset before every click, so two clicks in a row within one test both go through.
        ClickThrottle.lastClickTime = 0;
        modify.findViewById(id).performClick();
    }

    @Test
    public void correctsThePlateFromThePlateCamera() throws Exception {
        ModifyCardActivity modify = open();
        InputInfoBlock plate = modify.findViewById(R.id.iib_car_number);
        assertEquals("粤E12345", plate.getEtInfoDesc().getText().toString());

        // readPlate is handed the camera layout id and clicks it itself, so the throttle time is
        // reset here, as tap() would do.
        ClickThrottle.lastClickTime = 0;
        OrderActions.readPlate(modify, R.id.ll_take_pic_card, folder.getRoot(), "粤E54321");
        // The recognised plate arrives asynchronously, and submitting before it lands would send
        // the old plate.
        StandInBackend.waitUntil(() -> "粤E54321".equals(plate.getEtInfoDesc().getText().toString()));
        tap(modify, R.id.btn_start_charging);
        // The screen finishing marks the end of the save round trip, so the store checks below run
        // only after the server has written.
        StandInBackend.waitUntil(modify::isFinishing);

        // The order row now carries the new plate, and a separate plateChanges row keeps the old
        // plate, the space number, the remark and the picture.
        Map<String, Object> order = backend.server.store.find("orders", "id", "202405010830000000001");
        assertEquals("粤E54321", order.get("numberPlate"));
        Map<String, Object> change = backend.server.store.find("plateChanges", "orderId", "202405010830000000001");
        assertEquals("粤E12345", change.get("oldPlate"));
        assertEquals("ZM001", change.get("number"));
        assertEquals("识别错误", change.get("remark"));
        // The image URL is built from the stored file's id: a files row of type order with id X
        // gives "files/X.jpg".
        assertEquals("files/" + backend.server.store.find("files", "type", "order").get("id") + ".jpg", change.get("imageUrl"));
    }

    @Test
    public void refusesAnEmptyOrUnchangedPlate() {
        ModifyCardActivity modify = open();
        InputInfoBlock plate = modify.findViewById(R.id.iib_car_number);
        // The empty case is checked first; its toast differs from the unchanged one, so each
        // refusal is told apart.
        plate.getEtInfoDesc().setText("");
        tap(modify, R.id.btn_start_charging);
        assertEquals("车牌号不得为空", ShadowToast.getTextOfLatestToast());

        // Putting back the plate open() showed, 粤E12345, counts as no change even though the field
        // was edited.
        plate.getEtInfoDesc().setText("粤E12345");
        tap(modify, R.id.btn_start_charging);
        assertEquals("车牌无任何修改", ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the store, so the plateChanges table stays empty.
        assertTrue(backend.server.store.table("plateChanges").isEmpty());
    }
}
