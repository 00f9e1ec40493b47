/*
 * Exercises the order detail screen for a space's order and for a combined order. The first test
 * opens the order by tapping space ZM001 on the home screen, then checks the price, the price
 * detail, a car model change, a notice to the driver and an added picture against the store. The
 * second opens a combined order through ActivityLauncher from a plain Activity and follows it into
 * the price detail and the combined-orders screen. The HomeScreen rule is built on the same
 * backend rule, so both work on one store.
 */
package net.valvoro.parking.pos.ui.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.launch.ActivityLauncher;
import app.launch.workbench.HomeScreen;
import app.launch.workbench.ParkingManageFragmentTest;
import app.service.StandInBackend;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.calculatedetail.CalculateDetailActivity;
import net.valvoro.parking.pos.ui.combinecalcudetail.CombineCalcuDetailActivity;
import net.valvoro.parking.pos.ui.picrecord.PicRecordActivityTest;

/** Job 12: a space's order with its price, car model, notice to the driver and pictures. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public HomeScreen home = new HomeScreen(backend);

    @Test
    public void showsTheSpacesOrderAndActsOnIt() {
        // Parked for 1 h 55 min: two started hours at the street's 2.00 an hour.
        OrderActions.parkedFor(backend, "202405010830000000001", 115);
        OrderDetailActivity order = PicRecordActivityTest.tapSpace(home.open(), "ZM001", OrderDetailActivity.class);
        // The title shows the price only once the order has loaded, so the test waits for the "¥"
        // prefix.
        StandInBackend.waitUntil(() -> order.orderTitleText.getText().toString().startsWith("¥"));
        assertEquals("¥ 4.00", order.orderTitleText.getText().toString());
        assertEquals("ZM001", order.carportNumberText.getText().toString());
        // The second child of the car number layout holds the plate text.
        assertTrue(((TextView) order.carNumberLayout.getChildAt(1)).getText().toString().contains("粤E12345"));

        // The price in detail is the one the order shows.
        order.checkCalculateText.performClick();
        CalculateDetailActivity price = Robolectric.buildActivity(CalculateDetailActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> price.calculatePrice.getText().length() > 0);
        // The price detail's total must equal the title of the order screen that opened it.
        assertEquals(order.orderTitleText.getText().toString(), price.calculatePrice.getText().toString());

        order.modifyCarModelButton.performClick();
        order.carModelDialog.middleButton.performClick();
        // The middle choice is picked and then confirmed with the right button; the store then
        // holds car model 2.
        order.carModelDialog.rightButton.performClick();
        StandInBackend.waitUntil(() -> ParkingManageFragmentTest.toasted("修改车型成功"));
        // The value is read through Number, so the check holds whether the store keeps it as an
        // Integer or a Long.
        assertEquals(2L, ((Number) backend.server.store.find("orders", "id", "202405010830000000001").get("carModel")).longValue());

        // A notice needs its kind.
        order.carNoticeButton.performClick();
        // Confirming with no kind selected is refused before any request.
        order.carNoticeDialog.rightButton.performClick();
        assertTrue(ParkingManageFragmentTest.toasted("请选择提醒类型"));
        order.carNoticeDialog.notice1.performClick();
        order.carNoticeDialog.rightButton.performClick();
        StandInBackend.waitUntil(() -> !backend.server.store.table("carNotices").isEmpty());
        // The stored alarm type is the selected option's label text.
        assertEquals(order.carNoticeDialog.notice1.getText().toString(), backend.server.store.table("carNotices").get(0).get("alarmType"));

        order.addPicButton.performClick();
        // The photo dialog's picture slot starts the camera, which OrderActions.takePhoto answers
        // before the dialog's left button saves.
        OrderActions.takePhoto(order, order.photoDialog.picLayout);
        order.photoDialog.leftButton.performClick();
        StandInBackend.waitUntil(() -> ParkingManageFragmentTest.toasted("增加图片成功"));
        // After the save the order has three pictures in the store.
        assertEquals(3, backend.server.store.where("pictures", "orderId", "202405010830000000001").size());
    }

    @Test
    public void aCombinedOrderShowsTheOrdersBilledTogether() {
        home.open();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail is started from a bare Activity, so its Intent can be taken from that
        // activity's started queue.
        ActivityLauncher.openOrderDetail(caller, "202405010700000000021", 0, 0);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // orderInfo is set once the order has loaded, and the duration is read only after that.
        StandInBackend.waitUntil(() -> order.orderInfo != null);
        // Its own stay, 07:00 to 07:50, on the order screen and in the price detail.
        assertEquals("50分钟", order.durationBlock.getTvInfoDesc().getText().toString());
        order.checkCalculateText.performClick();
        CalculateDetailActivity price = Robolectric.buildActivity(CalculateDetailActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals("50分钟", price.durationBlock.getTvInfoDesc().getText().toString());
        assertEquals(View.VISIBLE, order.combineCalcuText.getVisibility());

        order.combineCalcuText.performClick();
        CombineCalcuDetailActivity combined = Robolectric.buildActivity(CombineCalcuDetailActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // The combined screen adds one row per order billed together; two rows give the amount
        // "2单".
        StandInBackend.waitUntil(() -> combined.orderListLayout.getChildCount() == 2);
        assertEquals("2单", combined.amountBlock.tvInfoDesc.getText().toString());
        assertEquals("粤E77777", combined.plateBlock.tvInfoDesc.getText().toString());
    }
}
