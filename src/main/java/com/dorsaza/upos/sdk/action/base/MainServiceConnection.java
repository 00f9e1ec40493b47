/*
 * Receives bind callbacks for a MainAction. On connect it wraps the binder as the service proxy
 * and starts LoginTask on a new thread; on disconnect it reports status 1 and marks the owner
 * LOGOUTED.
 */
package com.dorsaza.upos.sdk.action.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorsaza.upos.uapi.service.UServiceStub;

public class MainServiceConnection implements ServiceConnection {

	public final MainAction owner;

	public MainServiceConnection(MainAction action) {
		super();
		this.owner = action;
	}

	public static MainAction ownerOf(MainServiceConnection connection) {
		return connection.owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		MainAction.setService(this.owner, UServiceStub.asInterface(service));
		// The login runs on its own thread, so the remote call does not block the callback thread.
		new Thread(new LoginTask(this)).start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainAction.listenerOf(this.owner).onStatus(1);
		MainAction.setState(this.owner, LoginState.LOGOUTED);
	}

}
