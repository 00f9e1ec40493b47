package app.service;

import android.app.Application;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.network.ApiClient;
import app.network.BackendAddress;
import app.util2.AppContextHolder;
import app.util2.AppFlags;
import app.util2.AppPrefs;
import backend.BackendServer;
import backend.Store;
import net.valvoro.parking.pos.utils.networkstate.NetworkStateReceiver;

/**
 * Starts the backend stand-in on a free local port, points the app at it and prepares what the
 * application sets up at its start (context, preferences, network state).
 */
public class StandInBackend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = new BackendServer(Store.load(new File("stubs/backend/data")));
        System.setProperty(BackendAddress.PROPERTY, server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppPrefs.init(app);
        NetworkStateReceiver.getInstance().register(app);
        ApiClient.instance = null;
        ServiceProvider.loginRepository = null;
        AppFlags.lastImagePath = null;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(BackendAddress.PROPERTY);
    }
}
