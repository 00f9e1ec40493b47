/*
 * Dispatches Cordova calls by action name to AppHelper, reading the arguments from the first JSON
 * object in params. Actions that start another app return true without answering; their reply
 * comes later through UPosActivity, which uses the callback saved in ctx. GetBaseSysInfo answers
 * at once, and an unknown action or empty params gets an error and false.
 */
package com.dorsaza.plugin;

import android.util.Log;

import com.dorsaza.AppHelper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPosPlugin extends CordovaPlugin {
	public static final String LOG_TAG = "UPosPlugin";

	public static CallbackContext ctx = null;

	public UPosPlugin() {
		// Registers this instance so UPosActivity forwards results to it; a later constructed
		// instance replaces it.
		UPosActivity.plugin = this;
	}

	public boolean execute(String action, JSONArray params,
			CallbackContext callbackContext) throws JSONException {
		// Saved before the argument check, so every call, even a failing one, replaces the
		// callback that a pending reply would use.
		ctx = callbackContext;
		if (params.length() < 1) {
			callbackContext.error("需要传入至少1个参数!");
			return false;
		}
		JSONObject json = params.getJSONObject(0);
		Log.d(LOG_TAG, "执行调用方法:" + action + " 输入参数:" + json.toString());
		if ("CallTrans".equals(action)) {
			// A missing key makes getString throw JSONException, which leaves execute without
			// calling the callback.
			String appName = json.getString("AppName");
			String bizName = json.getString("BizName");
			JSONObject transData = json.getJSONObject("TransData");
			AppHelper.callTrans(this.cordova.getActivity(), appName, bizName,
					transData);
			return true;
		} else if ("CallPrint".equals(action)) {
			String filePath = json.getString("FilePath");
			AppHelper.callPrint(this.cordova.getActivity(), filePath);
			return true;
		} else if ("GetBaseSysInfo".equals(action)) {
			callbackContext.success(AppHelper.getBaseSysInfo(this.cordova
					.getActivity()));
			return true;
		} else if ("CallCashBox".equals(action)) {
			AppHelper.callCashBox(this.cordova.getActivity());
			return true;
		} else {
			callbackContext.error("不支持的调用功能");
			return false;
		}
	}
}
