/*
 * Exercises the change-password screen, reached from the home screen's settings tab, against the
 * backend rule's store. open() takes the Intent that the settings fragment's button starts and
 * builds the screen from it. submit() fills the old, new and repeated password fields and presses
 * the button. The tests check a successful change in the users table, a mismatch caught without
 * any request, and a wrong old password refused by the server while the screen stays open.
 */
package net.valvoro.parking.pos.ui.modifypassword;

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

import app.service.StandInBackend;
import app.payafter.HomeTabs;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyPasswordActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private ModifyPasswordActivity open() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_my_setting);
        // HomeTabs.tap returns the Intent that the settings fragment's modify-password button
        // started, and that Intent is what the screen is built from.
        return Robolectric.buildActivity(ModifyPasswordActivity.class, HomeTabs.tap(home, home.mySettingFragment.getView(), R.id.fb_modify_password)).setup().get();
    }

    /**
     * Fields are filled in the screen's order, then the button is pressed once; nothing waits
     * here, so callers wait for the outcome themselves.
     */
    private void submit(ModifyPasswordActivity screen, String old, String fresh, String again) {
        screen.oldPassword.setText(old);
        screen.newPassword.setText(fresh);
        screen.newPasswordReinput.setText(again);
        screen.modifyButton.performClick();
    }

    @Test
    public void changesThePasswordTheNextSignInUses() {
        ModifyPasswordActivity screen = open();
        submit(screen, "123456", "112233", "112233");
        // The screen finishing marks the end of the request; the stored password for u1 is then
        // the new one.
        StandInBackend.waitUntil(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("112233", backend.server.store.find("users", "id", "u1").get("password"));
    }

    @Test
    public void refusesAMismatchOrAWrongOldPassword() {
        ModifyPasswordActivity screen = open();
        submit(screen, "123456", "112233", "112234");
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch is caught on the terminal: the request counter for v1/user/modifyPwd stays at
        // zero.
        assertEquals(0, HomeTabs.requests(backend, "v1/user/modifyPwd"));

        submit(screen, "000000", "112233", "112233");
        // String.valueOf keeps the wait from failing while no toast exists yet (null becomes
        // "null"), and the prefix match waits for the server's reply.
        StandInBackend.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改密码失败"));
        assertEquals("修改密码失败:原密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open and the stored password is still the old one.
        assertFalse(screen.isFinishing());
        Map<String, Object> user = backend.server.store.find("users", "id", "u1");
        assertEquals("123456", user.get("password"));
    }
}
