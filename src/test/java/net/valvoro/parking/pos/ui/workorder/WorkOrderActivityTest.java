/*
 * Robolectric tests of work orders: handling one with a photo, handing it to another attendant,
 * opening it from a push message, and the device-image-difference list. The last two tests send a
 * difference back to the service desk and show a handled one's disposal picture. Each screen is
 * built from the intent the previous one started. Results are checked in the backend store's tasks
 * table, mostly on rows t1 and t3.
 */
package net.valvoro.parking.pos.ui.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.sdk.android.push.MessageReceiver;

import app.dialog.BaseDialog;
import app.dialog.PictureDialog;
import app.launch.ActivityLauncher;
import app.pos.viewmodel.WorkMenu;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import app.ui.adapter.PictureSlideAdapter;
import app.ui.adapter.WorkOrderAdapter;
import app.ui.adapter.WorkOrderAdapter2;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.deviceimageinconsistent.DeviceImageInconsistentActivity;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.workorder.detail.WorkOrderDetailActivity;
import net.valvoro.parking.pos.ui.workorder.disposeexception.DisposeExceptionActivity;
import net.valvoro.parking.pos.ui.workorder.transfer.TransferToOtherActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkOrderActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Opens the work-order list from the menu and waits for its two entries. It clicks the first
     * entry through the adapter's listener and builds the detail from the intent the list started.
     * It returns once the detail has its work order loaded.
     */
    private WorkOrderDetailActivity openFirstWorkOrder(WorkMenu menu) {
        WorkOrderActivity list = Robolectric.buildActivity(WorkOrderActivity.class, menu.tap("工单")).setup().get();
        WorkOrderAdapter orders = (WorkOrderAdapter) ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter();
        StandInBackend.waitUntil(() -> orders.getItems().size() == 2);
        orders.clickListener.onResult(0);
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> detail.workOrder != null);
        return detail;
    }

    @Test
    public void aWorkOrderIsHandledWithAPhoto() {
        WorkOrderDetailActivity detail = openFirstWorkOrder(new WorkMenu(backend));
        // The first entry is the order of task t1, which the later store reads by id rely on.
        assertEquals("ZM002 车辆已驶离订单未结束", detail.workOrderDescView.getText().toString());
        assertEquals("202404301000000000003", detail.orderIdBlock.getTvInfoDesc().getText().toString());

        DisposeExceptionActivity dispose = OrderActions.tap(detail, R.id.btn_dispose_exception, DisposeExceptionActivity.class);
        // The form is filled only after disposeTypes loads; the handling text asserted later is
        // not typed by the test.
        StandInBackend.waitUntil(() -> dispose.disposeTypes != null);
        OrderActions.takePhoto(dispose, R.id.ll_take_pic);
        dispose.contentEdit.setText("已通知车主补缴");
        dispose.submitButton.performClick();
        StandInBackend.waitUntil(() -> dispose.isFinishing());

        // Handling sets the task's status to 1 and stores a result map holding the handling, the
        // typed description and the path of the uploaded work_r photo.
        Map<String, Object> task = backend.server.store.find("tasks", "id", "t1");
        assertEquals("1", task.get("status"));
        Map<String, Object> result = (Map<String, Object>) task.get("result");
        assertEquals("已现场处理", result.get("how"));
        assertEquals("已通知车主补缴", result.get("description"));
        assertEquals("files/" + backend.server.store.find("files", "type", "work_r").get("id") + ".jpg", result.get("image"));
    }

    @Test
    public void aWorkOrderIsHandedToAnotherAttendantOnlyOnceOneIsChosen() {
        WorkOrderDetailActivity detail = openFirstWorkOrder(new WorkMenu(backend));
        detail.transferToOtherButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        TransferToOtherActivity transfer = Robolectric.buildActivity(TransferToOtherActivity.class, started.intent).setup().get();
        StandInBackend.waitUntil(() -> transfer.personAdapter.getItems().size() == 1);
        // Exactly one person is offered for the transfer.
        assertEquals("李清", transfer.personAdapter.getItem(0).getName());

        // Transferring before a person is picked only shows a toast; the pick is then made through
        // the activity's listener with index 0.
        transfer.transferButton.performClick();
        assertEquals("请选择转移人", ShadowToast.getTextOfLatestToast());
        transfer.itemSelectListener.onPersonSelected(0);
        transfer.transferButton.performClick();
        StandInBackend.waitUntil(() -> transfer.isFinishing());
        assertEquals("u2", backend.server.store.find("tasks", "id", "t1").get("assigneeId"));
        // After the transfer's result is handed back to the detail, the detail is finishing.
        shadowOf(detail).receiveResult(started.intent, shadowOf(transfer).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void aWorkOrderPushOpensTheWorkOrder() {
        // Signs in and gets the on-duty state, waiting on blockingFirst, before Home is built.
        backend.signIn("10001", "123456");
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Pushes are dispatched by the priorities the home loads at its start.
        StandInBackend.waitUntil(() -> home.pushManager.priorityMap != null);
        // The push content is JSON whose typeJumpId is itself a JSON string, hence the doubly
        // escaped quotes; that inner object names type work and id t1.
        String content = "{\"title\":\"新工单\",\"content\":\"ZM002 车辆已驶离订单未结束\",\"type\":\"work\",\"alert\":false,"
                + "\"typeJumpId\":\"{\\\"type\\\":\\\"work\\\",\\\"id\\\":\\\"t1\\\"}\"}";
        // Sent as the push SDK's message broadcast, carrying a message id, a title and the content
        // extras.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE)
                .putExtra("msgId", "p1").putExtra("title", "新工单").putExtra("content", content));
        // A dialog with the push title appears, and its right button starts the work-order detail
        // with workOrderId taken from typeJumpId.
        StandInBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog
                && "新工单".contentEquals(((BaseDialog) ShadowDialog.getLatestDialog()).titleView.getText()));
        ((BaseDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("t1", intent.getStringExtra("workOrderId"));
    }

    @Test
    public void aDeviceImageDifferenceOpensItsPicturesAndGoesBackToTheServiceDesk() {
        WorkMenu menu = new WorkMenu(backend);
        DeviceImageInconsistentActivity list = Robolectric.buildActivity(DeviceImageInconsistentActivity.class,
                menu.tap("秒图不一致")).setup().get();
        WorkOrderAdapter2 differences = list.adapter;
        StandInBackend.waitUntil(() -> differences.getItems().size() == 1);
        differences.clickListener.onResult(0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, intent).setup().get();
        StandInBackend.waitUntil(() -> detail.workOrder != null);
        // The detail of this difference shows two order images.
        assertEquals(2, detail.orderImageLayout.getChildCount());

        // Sending the order to the service desk asks for confirmation in the detail's dialog; once
        // confirmed, the detail finishes and task t3 has no assignee.
        detail.transferToServiceButton.performClick();
        detail.dialog.rightButton.performClick();
        StandInBackend.waitUntil(detail::isFinishing);
        assertNull(backend.server.store.find("tasks", "id", "t3").get("assigneeId"));
    }

    @Test
    public void aHandledDeviceImageDifferenceShowsItsDisposePicture() {
        // Before the detail opens, task t3 is given t1's order picture and a result with a time, a
        // handling and an image path.
        Map<String, Object> task = backend.server.store.find("tasks", "id", "t3");
        task.put("orderPic", backend.server.store.find("tasks", "id", "t1").get("orderPic"));
        Map<String, Object> result = new HashMap<>();
        result.put("time", "2024-05-01 10:00:00");
        result.put("how", "已现场处理");
        result.put("image", "files/r3.jpg");
        task.put("result", result);
        WorkMenu menu = new WorkMenu(backend);
        ActivityLauncher.openWorkOrderDetail(menu.host, "t3", true);
        // Built from the intent the launcher started on the menu's host, not from a click in the
        // list.
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class,
                shadowOf(menu.host).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> detail.workOrder != null);

        detail.disposePic.performClick();
        PictureDialog preview = (PictureDialog) ShadowDialog.getLatestDialog();
        // The preview's pictures come from its slide adapter; the one at currentIndex must be the
        // clicked disposal image.
        List<String> pictures = ((PictureSlideAdapter) preview.pictureViewPager.getAdapter()).pictures;
        assertEquals("files/r3.jpg", pictures.get(preview.currentIndex));
    }
}
