/*
 * Covers marking a car as having no plate, both from the plate correction screen of an existing
 * order and while registering a car on a free space from the home screen. SetNoNumberCarActivity
 * is built from the intent its caller started for a result; it needs a plate photo before it
 * submits, and on success it finishes with RESULT_OK. Each test then reads the store to check the
 * noPlates record, the order's emptied plate and its status. Before each direct click the test
 * zeroes ClickThrottle.lastClickTime, so a click that follows soon after another is still handled.
 */
package net.valvoro.parking.pos.ui.setnonumbercar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.launch.workbench.HomeScreen;
import app.launch.workbench.ParkingManageFragment;
import app.launch.workbench.ParkingManageFragmentTest;
import app.parking.util.ClickThrottle;
import app.service.StandInBackend;
import app.ui.adapter.ParkingListAdapter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.modifycard.ModifyCardActivity;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivity;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivityTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetNoNumberCarActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * Rule that opens the home screen on the same backend; the second test starts from it and
     * checks its parking list.
     */
    @Rule
    public HomeScreen home = new HomeScreen(backend);

    /** The plate correction screen of a device's order offers to mark its car as having no plate. */
    @Test
    public void marksTheCarAsHavingNoPlateWithItsPhoto() {
        // Opens the device order's detail screen and taps its plate-correction button, yielding
        // the ModifyCardActivity it started.
        ModifyCardActivity modify = OrderActions.tap(OrderActions.openOrder(backend, "202405010755000000020"), R.id.btn_modify_car_number, ModifyCardActivity.class);
        ClickThrottle.lastClickTime = 0;
        modify.findViewById(R.id.tv_no_number_car).performClick();
        // Both the intent and its request are kept, so the result can be handed back to the
        // correction screen further on.
        ShadowActivity.IntentForResult started = OrderActions.started(modify, SetNoNumberCarActivity.class);
        SetNoNumberCarActivity noPlate = Robolectric.buildActivity(SetNoNumberCarActivity.class, started.intent).setup().get();

        ClickThrottle.lastClickTime = 0;
        // The plate photo is taken first, because submitting without one is refused (see the last
        // test).
        OrderActions.takePhoto(noPlate, R.id.ll_take_pic_card);
        ClickThrottle.lastClickTime = 0;
        noPlate.findViewById(R.id.btn_start_charging).performClick();
        // Submitting goes through the backend, so the test polls until the screen finishes.
        StandInBackend.waitUntil(noPlate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(noPlate).getResultCode());
        // Activities built one by one here do not pass results to each other, so the OK result is
        // delivered to the correction screen by hand; that screen then shows the success toast.
        shadowOf(modify).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> marked = backend.server.store.find("noPlates", "orderId", "202405010755000000020");
        // The record keeps the order's space code.
        assertEquals("ZM005", marked.get("parkPlaceNo"));
        // The photo is referenced as files/<id>.jpg, where id is that of the uploaded file of type
        // "order" in the store.
        assertEquals("files/" + backend.server.store.find("files", "type", "order").get("id") + ".jpg", marked.get("picId"));
        Map<String, Object> order = backend.server.store.find("orders", "id", "202405010755000000020");
        // The order's plate is now empty.
        assertEquals("", order.get("numberPlate"));
        // Registered: no longer the device's order (未绑定).
        assertEquals("1", order.get("status"));
    }

    /** Registering a car on a free space: it has no plate. */
    @Test
    public void registersACarWithoutAPlateOnAFreeSpace() {
        // Tapping free space ZM002 on the home screen opens the registration screen.
        PicRecordActivity record = PicRecordActivityTest.tapSpace(home.open(), "ZM002", PicRecordActivity.class);
        // PicRecordActivityTest.click is used instead of a raw performClick.
        PicRecordActivityTest.click(record.findViewById(R.id.tv_no_number_car));
        ShadowActivity.IntentForResult started = OrderActions.started(record, SetNoNumberCarActivity.class);
        SetNoNumberCarActivity noPlate = Robolectric.buildActivity(SetNoNumberCarActivity.class, started.intent).setup().get();
        ClickThrottle.lastClickTime = 0;
        OrderActions.takePhoto(noPlate, R.id.ll_take_pic_card);
        PicRecordActivityTest.click(noPlate.findViewById(R.id.btn_start_charging));
        StandInBackend.waitUntil(noPlate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(noPlate).getResultCode());

        Map<String, Object> order = backend.server.store.find("orders", "id",
                backend.server.store.find("noPlates", "parkPlaceNo", "ZM002").get("orderId"));
        assertEquals("ZM002", order.get("parkplaceCode"));
        assertEquals("", order.get("numberPlate"));
        // A car registered without a plate gets plate colour "0".
        assertEquals("0", order.get("plateColor"));
        assertEquals("1", order.get("status"));

        // Its space shows the car without a plate, and a tap opens the order.
        ParkingManageFragment pm = home.controller.get().parkingManageFragment;
        // The home list is refreshed by hand and read only once its request has finished.
        pm.refreshParkingList();
        StandInBackend.waitUntil(() -> !pm.requesting);
        // The adapter position of ZM002 among the spaces shown, used to fetch its view holder.
        int position = ParkingManageFragmentTest.shownSpaces(pm).indexOf("ZM002");
        // The space's row shows "无牌车" in place of a plate.
        assertEquals("无牌车", ((ParkingListAdapter.ParkingViewHolder) pm.parkingInfoRecycler.findViewHolderForAdapterPosition(position)).carNumber.getText().toString());
        OrderDetailActivity opened = PicRecordActivityTest.tapSpace(pm, "ZM002", OrderDetailActivity.class);
        // A tap on the space opens the detail screen for the order that was just registered.
        assertEquals(order.get("id"), opened.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void refusesWithoutAPlatePhoto() {
        // Starts from an ordinary order's correction screen, as the first test does.
        ModifyCardActivity modify = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_modify_car_number, ModifyCardActivity.class);
        ClickThrottle.lastClickTime = 0;
        modify.findViewById(R.id.tv_no_number_car).performClick();
        SetNoNumberCarActivity noPlate = Robolectric.buildActivity(SetNoNumberCarActivity.class,
                OrderActions.started(modify, SetNoNumberCarActivity.class).intent).setup().get();
        ClickThrottle.lastClickTime = 0;
        // Submits with no photo taken.
        noPlate.findViewById(R.id.btn_start_charging).performClick();

        // Refused with a toast, and no request reaches the store.
        assertEquals("请上传车牌图片", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("noPlates").isEmpty());
    }
}
