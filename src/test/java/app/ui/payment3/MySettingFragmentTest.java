package app.ui.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.payafter.HomeTabs;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import app.util2.AppPrefs;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySettingFragmentTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void settingsShowTheAttendantUnlinkAndBindWechatKeepColumnsAndLogOut() {
        // This is the store's own record, which the server updates, so later reads of
        // `isWechatLinked` and `unionId` show the server's changes.
        Map<String, Object> user = backend.server.store.find("users", "id", "u1");
        HomeActivity home = HomeTabs.open(backend, R.id.ll_my_setting);
        MySettingFragment settings = home.mySettingFragment;
        // The name appears only after the profile request is answered, so the test waits for it
        // before the other labels are read.
        StandInBackend.waitUntil(() -> "张敏".equals(settings.tvName.getText().toString()));
        assertEquals("解除绑定", settings.fbBindWechat.getTvTitle().getText().toString());
        StandInBackend.waitUntil(() -> "已绑定市民".equals(settings.fbPeopleAccount.getTvTitle().getText().toString()));

        HomeTabs.tap(home, home.mySettingFragment.getView(), R.id.fb_bind_wechat);
        // The unlink happens only once the confirmation is accepted. The wait then checks the
        // server record before the label.
        HomeTabs.confirm();
        StandInBackend.waitUntil(() -> "N".equals(user.get("isWechatLinked")));
        StandInBackend.waitUntil(() -> "绑定微信".equals(settings.fbBindWechat.getTvTitle().getText().toString()));
        // Bound again: a phone scans the QR code that shows and gives its code (the stand-in SDK's setting).
        System.clearProperty("wechat.code");
        HomeTabs.tap(home, home.mySettingFragment.getView(), R.id.fb_bind_wechat);
        // The code property is cleared above and set only once the dialog shows, so the scan
        // answers the dialog's request and not an earlier one.
        StandInBackend.waitUntil(() -> settings.qrCodeDialog != null && settings.qrCodeDialog.isShowing());
        System.setProperty("wechat.code", "wx-u1");
        StandInBackend.waitUntil(() -> "Y".equals(user.get("isWechatLinked")));
        assertEquals("union-u1", user.get("unionId"));

        // The column count toggles between 3 and 2, so the expected value follows from the
        // starting one: 3 gives 2, anything else gives 3.
        int columns = AppPrefs.getInstance().getParkingManageColumn();
        HomeTabs.tap(home, home.mySettingFragment.getView(), R.id.fb_manage_column);
        HomeTabs.confirm();
        HomeTabs.select(home, R.id.ll_parking_manage);
        StandInBackend.waitUntil(() -> AppPrefs.getInstance().getParkingManageColumn() != columns);
        assertEquals(columns == 3 ? 2 : 3, AppPrefs.getInstance().getParkingManageColumn());

        settings.ivLogout.performClick();
        HomeTabs.confirm();
        // Logout starts LoginActivity. This reads the intent Robolectric recorded instead of
        // launching it.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(ServiceProvider.getLoginRepository().hasSession());
        // The local session ends at once, while the server's session list empties only after the
        // logout request is answered.
        StandInBackend.waitUntil(() -> backend.server.store.sessions.isEmpty());
        assertTrue(home.isFinishing());
    }
}
