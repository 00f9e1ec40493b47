package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.data.remote.UserRepository;
import app.exception.SessionExpiredException;
import app.network.exception.ApiException;
import app.ui.event.InvalidOnDutyInfoEvent;
import net.valvoro.parking.pos.vo.LoggedInUser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRepositoryTest {
    /**
     * JUnit needs a public rule field. The test reads `backend.server.store` through it to change
     * server data mid-test.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void signsInWithTheRightPasswordOnly() {
        LoginRepository repository = ServiceProvider.getLoginRepository();
        try {
            // `blockingFirst` rethrows the Observable's error. The catch takes ApiException
            // directly, so it is unchecked and reaches the test unwrapped.
            repository.login("10001", "000000", true, false).blockingFirst();
            fail("a wrong password signed in");
        } catch (ApiException e) {
            assertEquals("10002", e.getCode());
        }
        assertFalse(repository.hasSession());

        // The same repository instance is used after the failure, so a refused attempt must not
        // leave it unusable.
        LoggedInUser user = repository.login("10001", "123456", true, false).blockingFirst();
        assertEquals("u1", user.getUserId());
        assertEquals("A", user.getWorkType());
        assertEquals("alias-u1", user.getPushAlias());
        assertTrue(repository.hasSession());
    }

    @Test
    public void sessionExpiredAnswerReachesTheOnDutyRefresh() {
        LoginRepository repository = ServiceProvider.getLoginRepository();
        repository.login("10001", "123456", true, false).blockingFirst();
        UserRepository users = repository.getSession().getUserRepository();
        // The on-duty info is fetched first, so the app holds a copy that the server change below
        // makes stale.
        users.fetchOnDuty().blockingFirst();
        // The server moves the attendant to another shift, so the app's on-duty info is stale.
        backend.server.store.shift(backend.server.store.find("users", "id", "u1")).put("id", "s9");
        DutyListener listener = new DutyListener();
        // The listener registers before the request, because an event posted earlier would be
        // lost. The `finally` unregisters it even when an assertion fails.
        EventBus.getDefault().register(listener);
        try {
            users.fetchConfig("limitConfig").blockingFirst();
            fail("a request with stale on-duty info was answered");
        } catch (SessionExpiredException expected) {
            // Exactly one event: the stale answer must trigger the on-duty refresh once, not once
            // per retry.
            assertEquals(1, listener.events.size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    public static class DutyListener {
        public final List<InvalidOnDutyInfoEvent> events = new ArrayList<>();

        @Subscribe
        public void onInvalidOnDutyInfo(InvalidOnDutyInfoEvent event) {
            events.add(event);
        }
    }
}
