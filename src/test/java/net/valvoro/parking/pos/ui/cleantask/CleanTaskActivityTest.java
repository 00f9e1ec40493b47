package net.valvoro.parking.pos.ui.cleantask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.cleantask.ui.CleanTaskFragment;
import app.pos.viewmodel.WorkMenu;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.cleanhome.CleanHomeActivity;
import net.valvoro.parking.pos.ui.createcleantask.CreateCleanTaskActivity;
import net.valvoro.parking.pos.ui.handlecleantask.HandleCleanTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanTaskActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void attendantRecordsACleaningWithBeforeAndAfterPhotos() {
        CleanTaskActivity list = Robolectric.buildActivity(CleanTaskActivity.class,
                new WorkMenu(backend).tap("清洁任务")).setup().get();
        CreateCleanTaskActivity form = OrderActions.tap(list, R.id.btn_create, CreateCleanTaskActivity.class);

        form.submitBtn.performClick();
        // Validation runs in order: the before photo is asked for first, and that photo can't be
        // taken until a space number exists.
        assertEquals("请拍摄清洁前照片", ShadowToast.getTextOfLatestToast());
        form.preImageBlock.performClick();
        assertEquals("请先输入泊位号", ShadowToast.getTextOfLatestToast());

        form.carportNumberBlock.getTvInfoDesc().performClick();
        form.infoDialog.inputView.setText("ZM003");
        form.infoDialog.rightButton.performClick();
        // The space is set on the form asynchronously after the dialog confirms, so the photos
        // wait for it.
        StandInBackend.waitUntil(() -> "ZM003".equals(form.carportNumber));
        OrderActions.takePhoto(form, form.preImageBlock);
        OrderActions.takePhoto(form, form.afterImageBlock);
        form.remarkEdit.setText("清理落叶");
        form.submitBtn.performClick();
        StandInBackend.waitUntil(form::isFinishing);

        // The new task is found by its creator u1 and carries the form's space, the remark and the
        // first uploaded before-photo URL.
        Map<String, Object> task = backend.server.store.find("cleanTasks", "createUserId", "u1");
        assertEquals("ZM003", task.get("parkcode"));
        assertEquals("清理落叶", task.get("remark"));
        assertEquals(form.prePicUrls.get(0), task.get("assign_task_beforeImg"));
        // Switching to allLotTab and back to someLotTab reloads the list, which then holds the one
        // created task.
        list.allLotTab.performClick();
        list.someLotTab.performClick();
        StandInBackend.waitUntil(() -> list.adapter.items.size() == 1);
    }

    @Test
    public void cleanerHandlesAnAssignedTaskFromTheCleanersHome() {
        backend.signIn("20001", "654321");
        // The on-duty fetch is waited on before home is built, so the cleaner's session is
        // complete when the fragment loads its tasks.
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        CleanHomeActivity home = Robolectric.buildActivity(CleanHomeActivity.class).setup().get();
        CleanTaskFragment tasks = home.cleanTaskFragment;
        StandInBackend.waitUntil(() -> tasks.adapter.items.size() == 1);

        // Calling the item listener with position 0 acts as a tap on the one task, and home starts
        // the handling screen for it.
        tasks.itemClickListener.onResult(0);
        HandleCleanTaskActivity handle = Robolectric.buildActivity(HandleCleanTaskActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("ct1", handle.taskId);
        OrderActions.takePhoto(handle, handle.preImageBlock);
        OrderActions.takePhoto(handle, handle.afterImageBlock);
        handle.submitButton.performClick();
        StandInBackend.waitUntil(handle::isFinishing);

        Map<String, Object> task = backend.server.store.find("cleanTasks", "id", "ct1");
        // Finishing stamps a process time and the cleaner's user id u2.
        assertTrue(task.get("processTime") != null);
        assertEquals("u2", task.get("processUserId"));
    }
}
