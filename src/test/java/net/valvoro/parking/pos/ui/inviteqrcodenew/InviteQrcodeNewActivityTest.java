/*
 * Checks the invitation-code screen reached from the mine items of the work menu. The first test
 * waits for three mine items and opens the third. It builds InviteQrcodeNewActivity from the
 * intent the host started and waits for the register code, the invitation text and both view-model
 * values. It then checks the shown name and button layout and prints the register code through the
 * terminal printer. The second test makes the terminal config call fail and checks that the
 * invitation item still opens the same screen.
 */
package net.valvoro.parking.pos.ui.inviteqrcodenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.parking.data.MenuItem2;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import backend.BackendServer;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.ui.TerminalPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteQrcodeNewActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheAttendantsCodesAndPrintsOne() {
        WorkMenu menu = new WorkMenu(backend);
        // The printer is connected to the menu's host before the screen opens; MntPrinter.printed
        // is what the final check reads.
        TerminalPrinter.connect(menu.host);
        List<MenuItem2> mine = menu.fragment.mineItems;
        StandInBackend.waitUntil(() -> mine.size() == 3);
        assertEquals("邀请二维码", mine.get(2).getTitle());
        // onResult takes the item's index, so 2 is the third item checked just above.
        menu.fragment.mineClickListener.onResult(2);
        Intent intent = shadowOf(menu.host).getNextStartedActivity();
        InviteQrcodeNewActivity activity = Robolectric.buildActivity(InviteQrcodeNewActivity.class, intent).setup().get();
        // All four values load separately, so the test waits until every one is set before
        // asserting the views that depend on them.
        StandInBackend.waitUntil(() -> activity.registerCode != null && "INV10001".contentEquals(activity.invitationCodeText.getText())
                && activity.viewModel.configMap.getValue() != null && activity.viewModel.switchEnabled.getValue() != null);
        assertEquals("张敏", activity.registerText.getText().toString());
        assertTrue(activity.registerCode.endsWith("type=register&code=INV10001"));
        assertEquals(View.VISIBLE, activity.invitationCodeText.getVisibility());
        // With the seeded config, the invitation code shows and the real-name button stays hidden.
        assertEquals(View.GONE, activity.realNameButton.getVisibility());

        activity.registerButton.performClick();
        assertEquals("邀请注册", activity.dialog.subtitleView.getText().toString());
        activity.dialog.printButton.performClick();
        // Printing completes asynchronously, so the printed list is polled until it holds an
        // entry.
        StandInBackend.waitUntil(() -> !MntPrinter.printed.isEmpty());
        assertEquals("[image 100x100]", MntPrinter.printed.get(0));
    }

    @Test
    public void codesStayReachableWhenTheTerminalSettingsFail() {
        // Every call to the config endpoint now fails with a 500 ApiError.
        backend.server.on("v2/user/getPosConfig", call -> {
            throw new BackendServer.ApiError("500", "服务器繁忙");
        });
        WorkMenu menu = new WorkMenu(backend);
        // With the config failing, the invitation item sits at index 0 instead of 2, and it is
        // there without any wait.
        assertEquals("邀请二维码", menu.fragment.mineItems.get(0).getTitle());
        menu.fragment.mineClickListener.onResult(0);
        assertEquals(InviteQrcodeNewActivity.class.getName(), shadowOf(menu.host).getNextStartedActivity().getComponent().getClassName());
    }
}
