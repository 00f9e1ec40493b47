/*
 * Holds the process-wide link to the device service: create builds the single instance,
 * execute("login") binds the service, and execute("logout") logs out and unbinds. Binding is
 * asynchronous: MainServiceConnection stores the service proxy and LoginTask performs the login
 * and sets the state, so getService returns null until the connection arrives. The other actions
 * reach the service only through getInstance, so create and a completed login must come before
 * them.
 */
package com.dorsaza.upos.sdk.action.base;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.uapi.device.reader.service.ReaderService;
import com.dorsaza.upos.uapi.service.UService;

/**
 * 类名：MainAction
 * 
 */
public class MainAction extends Action {

	public static final String LOG_TAG = "MainAction";
	public static final String SERVICE_ACTION = "com.dorsaza.upos.uservice";

	/**
	 * Replaced on each create; getInstance returns the latest one.
	 */
	public static MainAction instance;

	public Context context;

	public Bundle params;

	public String appName;

	public UService service;

	public ReaderService reader;

	public OnServiceStatusListener listener;

	public LoginState state;

	/**
	 * Created up front and rebuilt by login after logout clears it, so each bind has a connection.
	 */
	public ServiceConnection connection = new MainServiceConnection(this);

	public boolean bound = false;

	public MainAction(final Context context, final Bundle params,
			final String appName, final OnServiceStatusListener listener) {
		super();

		this.params = params;
		this.appName = appName;
		this.listener = listener;

		this.context = context;
	}

	public static MainAction getInstance() {
		return instance;
	}

	/**
	 * Sets LOGINING, then binds with BIND_AUTO_CREATE to the service action, limited to one
	 * package. On success the state changes later in LoginTask; on failure it becomes LOGOUTED at
	 * once and the listener gets status 1.
	 */
	private void login() {
		this.state = LoginState.LOGINING;
		Intent service = new Intent(SERVICE_ACTION);
		service.putExtra("device", 1);
		service.setPackage("com.dorsaza.upos.uapi");
		if (connection == null) {
			connection = new MainServiceConnection(this);
		}
		// Records whether bindService accepted the request; logout unbinds only when this is true.
		bound = this.context.bindService(service, connection,
				Context.BIND_AUTO_CREATE);
		if (!bound) {
			this.state = LoginState.LOGOUTED;
			listener.onStatus(1);
		}
	}

	private void logout() {
		this.state = LoginState.LOGOUTING;
		try {
			// The state becomes LOGOUTED unless the service logout throws. On RemoteException it
			// stays LOGOUTING and the binding is kept.
			if (this.service != null) {
				this.service.logout();
			}

			this.state = LoginState.LOGOUTED;
			if (bound) {
				this.context.unbindService(connection);
				bound = false;
				// The connection is dropped after unbinding; login builds a new one when needed.
				connection = null;
			}
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "logout with remote exception", e);
		}
	}

	@Override
	public void execute(String value) {
		// Any other value is ignored; a null value throws NullPointerException.
		if (value.equals("login")) {
			login();
		} else if (value.equals("logout")) {
			logout();
		}
	}

	public static void create(Context context, Bundle params, String appName,
			OnServiceStatusListener listener) {
		instance = null;
		instance = new MainAction(context, params, appName, listener);
	}

	public UService getService() {
		return service;
	}

	/**
	 * These static accessors let LoginTask and MainServiceConnection read and set this action's
	 * fields.
	 */
	public static Bundle paramsOf(MainAction action) {
		return action.params;
	}

	public static UService serviceOf(MainAction action) {
		return action.service;
	}

	public static String appNameOf(MainAction action) {
		return action.appName;
	}

	public static OnServiceStatusListener listenerOf(MainAction action) {
		return action.listener;
	}

	public static void setParams(MainAction action, Bundle params) {
		action.params = params;
	}

	public static void setService(MainAction action, UService service) {
		action.service = service;
	}

	public static void setState(MainAction action, LoginState state) {
		action.state = state;
	}

	public LoginState getState() {
		return state;
	}

	public void setReader(ReaderService reader) {
		this.reader = reader;
	}

	public ReaderService getReader() {

		return reader;
	}

}
