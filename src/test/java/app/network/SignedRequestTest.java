/*
 * Checks requests against the StandInBackend server after a real login and on-duty fetch: the last
 * logged request must carry the token, the operator id and a sign the server's store can
 * recompute. A second test round-trips a plate through the app's SecurityUtils and the store's
 * encrypt and decrypt.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.service.LoginRepository;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import backend.Store;
import net.valvoro.parking.pos.utils.SecurityUtils;
import net.valvoro.parking.pos.vo.LoggedInUser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedRequestTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void signedRequestReachesTheStandInWithTheInterceptorHeaders() throws Exception {
        LoginRepository repository = ServiceProvider.getLoginRepository();
        LoggedInUser user = repository.login("10001", "123456", true, false).blockingFirst();
        repository.getSession().getUserRepository().fetchOnDuty().blockingFirst();

        // The on-duty fetch is the last call made, so the newest log entry is its request.
        Map<String, String> seen = backend.server.log.get(backend.server.log.size() - 1);
        Store store = backend.server.store;
        assertEquals("v1/user/shiftDetail", seen.get("path"));
        assertEquals(user.getToken(), seen.get("ut"));
        assertEquals("", seen.get("detailId"));
        assertEquals("1301", seen.get("operatorId"));
        // The sign is the MD5 of token, the path with its /api/ prefix, the store secret and the
        // request's own time value, joined in that order; taking time from the request means no
        // clock is needed.
        assertEquals(store.md5(user.getToken() + "/api/v1/user/shiftDetail" + store.secret + seen.get("time")), seen.get("sign"));
    }

    @Test
    public void theStandInReadsWhatTheAppEncryptsAndBack() throws Exception {
        SecurityUtils security = SecurityUtils.getInstance();
        assertEquals("E12345", backend.server.store.decrypt(security.encryptPassword("E12345")));
        // Works the other way: the store encrypts and the app decodes the plate.
        assertEquals("E6789A", security.parsePlateNumber(backend.server.store.encrypt("E6789A")));
    }
}
