package app.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.network.ApiClient;
import app.network.BackendAddress;
import app.util2.AppContextHolder;
import app.util2.AppFlags;
import app.parking.util.ClickThrottle;
import app.parking.util.ToastUtil;
import app.util2.AppPrefs;
import app.util2.EventBus;
import backend.BackendServer;
import backend.Store;
import net.valvoro.parking.pos.utils.networkstate.NetworkStateReceiver;
import net.valvoro.parking.pos.vo.LoggedInUser;

/**
 * Starts the backend stand-in on a free local port, points the app at it and prepares what the
 * application sets up at its start (context, preferences, network state).
 */
public class StandInBackend extends ExternalResource {
    public BackendServer server;
    /** The stand-in of the test that runs now. */
    public static StandInBackend current;

    @Override
    protected void before() throws Exception {
        server = new BackendServer(Store.load(new File("stubs/backend/data")));
        current = this;
        System.setProperty(BackendAddress.PROPERTY, server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppPrefs.init(app);
        ToastUtil.init(app);
        NetworkStateReceiver.getInstance().register(app);
        ApiClient.instance = null;
        ServiceProvider.loginRepository = null;
        ServiceProvider.wechatRepository = null;
        AppFlags.lastImagePath = null;
        ClickThrottle.lastClickTime = 0;
        // Screens of earlier tests stay subscribed to the app's two buses: each test gets new ones.
        EventBus.instance = null;
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Signs in through the app's LoginRepository, as LoginActivity does. */
    public LoggedInUser signIn(String account, String password) {
        return ServiceProvider.getLoginRepository().login(account, password, true, false).blockingFirst();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads),
     * then until the requests still under way are answered.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (current != null) current.settle();
    }

    /**
     * Runs the main looper until the screens' requests are answered: no request in flight or
     * waiting on the looper for 500 ms.
     */
    public void settle() {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.log.size() != seen || server.busy.get() > 0) {
                seen = server.log.size();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    protected void after() {
        // Stops what the test's screens left running on Rx threads (timers, pending requests).
        Schedulers.shutdown();
        Schedulers.start();
        server.stop();
        current = null;
        System.clearProperty(BackendAddress.PROPERTY);
    }
}
