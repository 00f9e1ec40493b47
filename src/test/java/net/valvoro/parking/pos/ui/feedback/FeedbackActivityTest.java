/*
 * Tests ending an order from its detail screen through the feedback form. A reason, a photo and a
 * remark are entered, and submitting opens a time picker for an end time moved earlier. The order
 * is then stored as ended with those values before the pay area shows. Other cases check that back
 * after ending from the type-2 entry only closes the form, and that submitting without a reason is
 * refused.
 */
package net.valvoro.parking.pos.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.launch.ActivityLauncher;
import app.parking.data.ParkingRecord;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void endsTheOrderWithAReasonAPhotoAndAnEarlierEndTime() {
        FeedbackActivity feedback = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_end_order, FeedbackActivity.class);
        // The header joins plate, street and space with vertical bars.
        assertEquals("粤E12345 | 祖庙路 | ZM001", feedback.orderInfoText.getText().toString());

        // The car end type is stored on the order as endType 2.
        feedback.findViewById(R.id.tv_end_type_car).performClick();
        OrderActions.takePhoto(feedback, R.id.ll_take_pic);
        feedback.feedbackContent.setText("车已驶离");
        feedback.findViewById(R.id.btn_submit_feedback).performClick();
        // The end time: ten minutes before now.
        feedback.timePickerDialog.findViewById(R.id.tv_end_time_minute_10).performClick();
        feedback.timePickerDialog.findViewById(R.id.tv_right).performClick();
        // The pay area appears after the server answered the end, so the store is read after this
        // wait.
        StandInBackend.waitUntil(() -> feedback.payLayout.getVisibility() == View.VISIBLE);

        Map<String, Object> ended = backend.server.store.find("orders", "id", "202405010830000000001");
        assertEquals("2", ended.get("endType"));
        assertEquals("10", ended.get("forwardMinutes"));
        assertEquals("车已驶离", ended.get("remark"));
        Map<String, Object> photo = backend.server.store.find("files", "type", "order");
        assertEquals("files/" + photo.get("id") + ".jpg", ended.get("imageUrl"));
        // Status 2 marks the order ended; it was 1 while open, as the last test checks.
        assertEquals("2", ended.get("status"));
    }

    @Test
    public void backAfterEndingFromAPlateErrorOnlyCloses() {
        OrderDetailActivity order = OrderActions.openOrder(backend, "202405010830000000001");
        // A plate error's detail screen opens the feedback with type 2.
        ParkingRecord info = order.orderInfo;
        // The launcher is called with the detail screen's own values, with the in time read from
        // its info block and 2 as the last argument.
        ActivityLauncher.openFeedback(order, "202405010830000000001", info.getParkingLotId(), order.carInTimeBlock.getTvInfoDesc().getText().toString().trim(),
                info.getCarportNo(), info.getParkingLotName(), info.getPlateNumber(), info.getPlateColor(), info.getLastPayTime(), 2);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                OrderActions.started(order, FeedbackActivity.class).intent).setup().get();
        feedback.findViewById(R.id.tv_end_type_car).performClick();
        OrderActions.takePhoto(feedback, R.id.ll_take_pic);
        feedback.findViewById(R.id.btn_submit_feedback).performClick();
        feedback.timePickerDialog.findViewById(R.id.tv_end_time_minute_10).performClick();
        feedback.timePickerDialog.findViewById(R.id.tv_right).performClick();
        StandInBackend.waitUntil(() -> feedback.payLayout.getVisibility() == View.VISIBLE);
        // Launches made while ending are cleared so the null check below sees only what back
        // starts.
        shadowOf(feedback).clearNextStartedActivities();

        feedback.findViewById(R.id.btn_back).performClick();
        assertTrue(feedback.isFinishing());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void refusesToEndWithoutAReason() {
        FeedbackActivity feedback = OrderActions.tap(OrderActions.openOrder(backend, "202405010830000000001"), R.id.btn_end_order, FeedbackActivity.class);
        feedback.findViewById(R.id.btn_submit_feedback).performClick();

        assertEquals("请选择结束原因", ShadowToast.getTextOfLatestToast());
        // No reason means no time picker is made, and the order keeps status 1.
        assertEquals(null, feedback.timePickerDialog);
        assertEquals("1", backend.server.store.find("orders", "id", "202405010830000000001").get("status"));
    }
}
