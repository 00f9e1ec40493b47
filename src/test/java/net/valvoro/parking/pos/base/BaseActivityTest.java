/*
 * Both tests sign in account 10001, open HomeActivity against the backend, then change server
 * state so the next on-duty request is refused. They trigger that request by posting
 * InvalidOnDutyInfoEvent on the default EventBus and wait for home to drop the local session and
 * show a dialog. The first test also follows the dialog's right button to LoginActivity.
 */
package net.valvoro.parking.pos.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.ServiceProvider;
import app.service.StandInBackend;
import app.ui.event.InvalidOnDutyInfoEvent;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Returns home only once its push manager's priorityMap is set, so the tests change server
     * state after home has started up.
     */
    private HomeActivity openHome() {
        backend.signIn("10001", "123456");
        // The session holds on-duty info before home opens.
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        // Room 2.2 deadlocks when logout closes the user's database while home's first query is
        // still opening it: open it before home does.
        ServiceProvider.getLoginRepository().getSession().userDatabase.getOpenHelper().getWritableDatabase();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandInBackend.waitUntil(() -> home.pushManager.priorityMap != null);
        return home;
    }

    @Test
    public void anAccountSignedInElsewhereIsLoggedOutWithItsDialog() {
        HomeActivity home = openHome();

        // The account signs in on another terminal: the server drops this one's session, and the
        // next request (home refreshing its on-duty info) is answered 13004.
        backend.server.store.sessions.clear();
        EventBus.getDefault().post(new InvalidOnDutyInfoEvent());
        // The dialog comes after the refused response arrives, so its state is polled.
        StandInBackend.waitUntil(() -> home.sessionDialog != null && home.sessionDialog.isShowing());
        // The local session is gone by the time the dialog is showing.
        assertFalse(ServiceProvider.getLoginRepository().hasSession());
        assertEquals("账号被挤出", home.sessionDialog.titleView.getText().toString());

        // The right button starts LoginActivity and finishes home.
        home.sessionDialog.rightButton.performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDisabledAccountIsLoggedOutWithItsDialog() {
        HomeActivity home = openHome();
        // u1 is the server-side id of the signed-in account; flagging it disabled makes the next
        // request fail differently from a dropped session.
        backend.server.store.find("users", "id", "u1").put("disabled", true);
        EventBus.getDefault().post(new InvalidOnDutyInfoEvent());
        // A disabled account leads to kickoutDialog, not the sessionDialog of the test above.
        StandInBackend.waitUntil(() -> home.kickoutDialog != null && home.kickoutDialog.isShowing());
        assertFalse(ServiceProvider.getLoginRepository().hasSession());
    }
}
