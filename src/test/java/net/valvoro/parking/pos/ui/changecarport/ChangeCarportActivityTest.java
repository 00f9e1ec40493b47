/*
 * Exercises moving an open order to another parking space. The order detail screen starts the
 * change screen, which lists the street's other spaces and the loaded reasons. It takes a reason,
 * a typed space and a photo, then writes a space-change row and updates the order's space. Other
 * cases cover keeping a taken photo when the screen is recreated while the camera is out, and
 * refusing a change with no space or with the order's current space.
 */
package net.valvoro.parking.pos.ui.changecarport;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeCarportActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Opens the order's detail, taps its change-space entry and waits until both reasons have
     * loaded, since tapping a reason before they arrive would find no child view.
     */
    private ChangeCarportActivity open() {
        ChangeCarportActivity change = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.tv_modify_carport_number, ChangeCarportActivity.class);
        StandInBackend.waitUntil(() -> change.reasonsLayout.getChildCount() == 2);
        return change;
    }

    @Test
    public void movesTheOrderToAnotherSpaceWithReasonAndPhoto() {
        ChangeCarportActivity change = open();
        // The street's other spaces are offered.
        assertEquals(backend.server.store.where("spaces", "streetId", "st1").size() - 1, change.carportAdapter.getItemCount());

        change.findViewById(R.id.tv_other_carport).performClick();
        change.otherCarportInput.setText("ZM004");
        // The first reason row is picked, and the remark stored below is that row's text.
        change.reasonsLayout.getChildAt(0).performClick();
        OrderActions.takePhoto(change, R.id.cl_img);
        change.findViewById(R.id.btn_change).performClick();
        StandInBackend.waitUntil(change::isFinishing);

        Map<String, Object> moved = backend.server.store.find("spaceChanges", "orderId", "202405010830000000001");
        assertEquals("ZM001", moved.get("oldParkPlaceCode"));
        assertEquals("车辆停放位置登记错误", moved.get("remark"));
        // The photo is uploaded as an order-type file, and the change records its path as
        // files/<id>.jpg.
        assertEquals("files/" + backend.server.store.find("files", "type", "order").get("id") + ".jpg", moved.get("picList"));
        assertEquals("ZM004", backend.server.store.find("orders", "id", "202405010830000000001").get("parkplaceCode"));
    }

    @Test
    public void keepsThePhotoWhenTheScreenIsRecreatedWhileTheCameraIsOpen() throws Exception {
        OrderDetailActivity order = OrderActions.openOrder(backend, "202405010830000000001");
        order.findViewById(R.id.tv_modify_carport_number).performClick();
        // The change screen is built from the started intent through a kept controller, so the
        // test can recreate it later.
        ActivityController<ChangeCarportActivity> controller = Robolectric.buildActivity(ChangeCarportActivity.class,
                OrderActions.started(order, ChangeCarportActivity.class).intent).setup();
        controller.get().findViewById(R.id.cl_img).performClick();
        // The camera intent carries the path where the screen wants the picture, and a 64-pixel
        // square JPEG is written there as the shot.
        File shot = new File(shadowOf(controller.get()).getNextStartedActivity().getStringExtra("KEY_DESIRED_PATH"));
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChangeCarportActivity change = controller.recreate().get();
        // The camera result reaches the recreated instance, so the finished photo file can exist
        // only if the screen kept the desired path across recreation.
        change.onActivityResult(100, Activity.RESULT_OK, new Intent());
        assertTrue(new File(change.finishedPhotoPath).exists());
    }

    @Test
    public void refusesWithoutANewSpace() {
        ChangeCarportActivity change = open();
        change.findViewById(R.id.btn_change).performClick();
        // With no space chosen, the refusal is immediate and shown before any request.
        assertEquals("请选择泊位", ShadowToast.getTextOfLatestToast());

        change.findViewById(R.id.tv_other_carport).performClick();
        change.otherCarportInput.setText("ZM001");
        change.findViewById(R.id.btn_change).performClick();
        // Re-entering the order's own space ZM001 is refused only after an asynchronous step,
        // hence the wait, and no change row is written.
        StandInBackend.waitUntil(() -> "泊位号无变化".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.store.table("spaceChanges").isEmpty());
    }
}
