/*
 * Hosts the Cordova web view and turns the result Intent that another app returns into a JSON
 * reply for the plug-in's waiting callback, choosing success or error from its resultCode.
 */
package com.dorsaza.plugin;

import android.content.Intent;

import com.dorsaza.AppHelper;

import org.apache.cordova.DroidGap;
import org.json.JSONObject;

public class UPosActivity extends DroidGap {

	/**
	 * Set by the UPosPlugin constructor; results are forwarded only after a plug-in instance
	 * exists.
	 */
	public static UPosPlugin plugin = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The payment app's reply (trans 1000, print 1001, cash box 1002) answers the plug-in's call.
		if (plugin != null && requestCode >= 1000 && requestCode <= 1002) {
			JSONObject reply = new JSONObject(AppHelper.filterTransResult(data));
			// The reply goes to the callback of the most recent execute call, because
			// UPosPlugin.ctx is replaced on every call.
			if ("0".equals(reply.optString("resultCode"))) UPosPlugin.ctx.success(reply);
			else UPosPlugin.ctx.error(reply);
		}
	}

}
