/*
 * Tracks connectivity changes through one shared receiver. register() subscribes that instance to
 * connectivity broadcasts and records the current network type. Each broadcast refreshes the type
 * and posts a FlagWrapper on the default EventBus: false when the type is "NONE", true otherwise.
 * isConnected() reads only the last recorded type, so it means something only after register() or
 * a broadcast has run.
 */
package net.valvoro.parking.pos.utils.networkstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.push.holder.FlagWrapper;
import app.util2.LogUtil;
import g.a.a.a.g0.network.NetworkUtils;
import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {

    public static NetworkStateReceiver instance;

    static {
        instance = new NetworkStateReceiver();
    }

    public boolean registered = false;

    public String networkType;

    public static NetworkStateReceiver getInstance() {
        return instance;
    }

    public void register(Context context) {
        // The flag stops repeated calls from registering the shared instance more than once.
        if (registered) return;
        LogUtil.logTagged("NetworkStateTAG", "registerNetWorkStateReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the static instance, whichever object register was called on.
        context.registerReceiver(instance, filter);
        registered = true;
        networkType = NetworkUtils.getNetworkType(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        networkType = NetworkUtils.getNetworkType(context);

        LogUtil.logTagged("NetworkStateTAG","NetworkState change:" + isConnected() + ", type:" + networkType);

        // Broadcast whether any network is available
        if (networkType.equals("NONE")) {
            EventBus.getDefault().post(new FlagWrapper(false));
        } else {
            EventBus.getDefault().post(new FlagWrapper(true));
        }
    }

    public boolean isConnected() {
        return NetworkUtils.isConnectedType(networkType);
    }
}
