/*
 * Checks the sign-in screen against the backend rule's seeded users. The tests cover password
 * sign-in for an attendant, who lands on HomeActivity with five tabs, and for a cleaner, who lands
 * on CleanHomeActivity. They also cover WeChat QR sign-in, refused for an unknown code, an
 * unlinked user and a disabled user, the remembered-password preference, and wrong credentials.
 * Every path first waits for the connection check's toast, because the login button is used only
 * after it. The outcome is read from the next started activity, the login repository's session and
 * the toasts shown.
 */
package net.valvoro.parking.pos.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.dialog.VcodeDialog;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import app.util2.AppPrefs;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.cleanhome.CleanHomeActivity;
import net.valvoro.parking.pos.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Waits for the connection toast and checks the login button is enabled before filling in the
     * fields, so the click cannot land on a disabled button.
     */
    private LoginActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("连接正常"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void seededAttendantOpensHomeWithItsFiveTabs() throws InterruptedException {
        LoginActivity login = signIn("10001", "123456");
        // The home screen is started asynchronously after the server replies, so the started
        // intent is polled with peek and only then consumed.
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("u1", ServiceProvider.getLoginRepository().getSession().getUser().getUserId());

        // The started intent is reused to build HomeActivity, so it sees the same extras the
        // sign-in passed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        for (int tab : new int[]{R.id.ll_parking_manage, R.id.ll_parking_record, R.id.ll_pay_after, R.id.ll_work, R.id.ll_my_setting}) {
            Thread.sleep(310); // the tabs drop a click within 300 ms of the last one
            home.findViewById(tab).performClick();
            // Idling the main looper runs the tab switch posted by the click before isSelected is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.findViewById(tab).isSelected());
        }
        String[] tags = {"ParkingManage", "ParkingRecord", "PayAfter", "Work", "MySetting"};
        for (int i = 0; i < tags.length; i++) {
            Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tags[i]);
            // Only index 4, MySetting, the last tab clicked, is visible; the other four are still
            // found by tag, just hidden.
            assertEquals(i == 4, fragment.isVisible());
        }
    }

    @Test
    public void wechatScanSignsInABoundWechatAndRefusesAnUnboundOne() {
        // Map.of gives an immutable map, so it is wrapped in a HashMap the store can change; code
        // wx-9 matches no user, so scanning it is refused.
        backend.server.store.insert("wechatCodes", new HashMap<>(Map.of("code", "wx-9", "openId", "open-9", "unionId", "union-9")));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("连接正常"));
        scanWechatQr(login, "wx-9");
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("扫码登录失败，请确认该微信号是否已绑定账号"));
        // The attendant's WeChat is refused while unlinked, and while the attendant is disabled.
        Map<String, Object> user = backend.server.store.find("users", "id", "u1");
        user.put("isWechatLinked", "N");
        // The toast history is cleared so the next wait cannot be met by the identical toast shown
        // for wx-9.
        ShadowToast.reset();
        scanWechatQr(login, "wx-u1");
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("扫码登录失败，请确认该微信号是否已绑定账号"));
        user.put("isWechatLinked", "Y");
        // A different toast is expected here, so no reset is needed before this scan.
        user.put("disabled", true);
        scanWechatQr(login, "wx-u1");
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("账号已禁用"));
        // None of the three refused scans may start another activity.
        assertNull(shadowOf(login).peekNextStartedActivity());

        user.remove("disabled");
        scanWechatQr(login, "wx-u1");
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("u1", ServiceProvider.getLoginRepository().getSession().getUser().getUserId());
    }

    /** 微信登录: once the QR code shows, a phone scans it and gives the code (the stand-in SDK's setting). */
    private static void scanWechatQr(LoginActivity login, String code) {
        // Clearing the property first means a code left by an earlier scan cannot be taken before
        // the new dialog is showing.
        System.clearProperty("wechat.code");
        login.findViewById(R.id.btn_wechat_login).performClick();
        StandInBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VcodeDialog && ShadowDialog.getLatestDialog().isShowing());
        // The code is set only once the dialog is up, which is when the scan is answered.
        System.setProperty("wechat.code", code);
    }

    @Test
    public void aRememberedPasswordIsStillRememberedAfterTheNextSignIn() {
        // Left by an earlier sign-in with "记住密码" ticked.
        AppPrefs prefs = AppPrefs.getInstance();
        // The preferences are written before the activity is built, so the screen reads them on
        // creation and pre-fills the form.
        prefs.setAccount("10001");
        prefs.setPassword("123456");
        prefs.setRemember(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((RadioButton) login.findViewById(R.id.rb_remenber)).isChecked());
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("连接正常"));
        // No fields are typed, so the sign-in runs on the remembered account and password alone.
        login.findViewById(R.id.btn_login).performClick();
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A successful sign-in must keep both the remember flag and the saved password.
        assertTrue(prefs.isRemember());
        assertEquals("123456", prefs.getPassword());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        LoginActivity login = signIn("10001", "000000");
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("账号或密码错误"));
        // An unknown account is answered the same.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_account)).setText("99999");
        login.findViewById(R.id.btn_login).performClick();
        StandInBackend.waitUntil(() -> ShadowToast.showedToast("账号或密码错误"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        // Failed sign-ins leave no session behind.
        assertFalse(ServiceProvider.getLoginRepository().hasSession());
    }

    @Test
    public void cleanerOpensTheCleanersHome() {
        // Account 20001 with this password is the seeded cleaner.
        LoginActivity login = signIn("20001", "654321");
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CleanHomeActivity.class.getName(), next.getComponent().getClassName());
        CleanHomeActivity home = Robolectric.buildActivity(CleanHomeActivity.class, next).setup().get();
        // The cleaner's home opens on the CleanTask fragment.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("CleanTask").isVisible());
    }
}
