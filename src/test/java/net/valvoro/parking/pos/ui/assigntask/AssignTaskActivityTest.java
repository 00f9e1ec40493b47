/*
 * Opens the assign-task screen from the work menu and checks the one open task and its count. It
 * then marks the task handled through the handle listener and the confirm dialog and reads the
 * stored task back from the backend.
 */
package net.valvoro.parking.pos.ui.assigntask;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssignTaskActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsOpenTasksAndMarksOneHandled() {
        Intent intent = new WorkMenu(backend).tap("指派任务");
        AssignTaskActivity activity = Robolectric.buildActivity(AssignTaskActivity.class, intent).setup().get();
        StandInBackend.waitUntil(() -> activity.taskAdapter.items.size() == 1);
        // The adapter item's getPhone() value holds the task's text, and the count text shows the
        // number of open tasks.
        assertEquals("清理泊位杂物", activity.taskAdapter.items.get(0).getPhone());
        assertEquals("1", activity.taskCountText.getText().toString());

        // Calling the listener with the task id acts like a row's handle button; the confirm
        // dialog it opens must then be accepted.
        activity.handleListener.onHandle("at1");
        activity.confirmDialog.rightButton.performClick();
        Map<String, Object> task = backend.server.store.find("assignTasks", "id", "at1");
        // The count text is hidden once no open task remains. The stored status is then the long
        // 1, and the handler's name is recorded.
        StandInBackend.waitUntil(() -> activity.taskCountText.getVisibility() == View.GONE);
        assertEquals(1L, task.get("status"));
        assertEquals("张敏", task.get("processPosUserName"));
    }
}
