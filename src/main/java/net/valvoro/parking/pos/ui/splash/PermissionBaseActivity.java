/*
 * Requests runtime permissions as soon as the activity is created, passing this activity to
 * PermissionHelper as both host and callback. getPermissions picks the list by API level, and
 * system results go back to the helper. The helper then reports success, failure or rationale
 * here. Success does nothing in this class, so subclasses override it to continue.
 */
package net.valvoro.parking.pos.ui.splash;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import lib.permission.helper.PermissionHelper;
import lib.permission.helper.PermissionsCallback;

import net.valvoro.parking.pos.base.BaseActivity;

public class PermissionBaseActivity extends BaseActivity implements PermissionsCallback {

	public PermissionHelper permissionHelper;

	// 需要进行检测的权限数组（Android 10 及以上）
	public String[] permissionsQ = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_BACKGROUND_LOCATION,
	};

	/**
	 * Same list without ACCESS_BACKGROUND_LOCATION, which exists as a separate permission only
	 * from Android 10 (API 29).
	 */
	public String[] permissionsPreQ = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
	};

	public void requestPermissions() {
		permissionHelper.runPermissionFlow();
	}

	@Override
	public String[] getPermissions() {
		// API 28 (P) and below get permissionsPreQ; API 29, for example, takes the else branch and
		// also asks for background location.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			return permissionsPreQ;
		} else {
			return permissionsQ;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before requestPermissions, which dereferences this field.
		permissionHelper = new PermissionHelper(this, this);
		requestPermissions();
	}

	@Override
	public void requestPermissionsSuccess() {

	}

	@Override
	public void requestPermissionsFail() {
		showToast("请开启权限，否则无法使用！");
	}

	@Override
	public int getPermissionsRequestCode() {
		return 1000;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Whenever the helper returns true for this result, the whole flow runs again.
		if (permissionHelper.handleRequestResult(requestCode, permissions, grantResults)) {
			permissionHelper.runPermissionFlow();
		}
	}

	// 显示请求权限的理由。
	@Override
	public void onShowRationale(String[] deniedPermissions) {
		// Shows the same fixed texts whatever deniedPermissions holds.
		permissionHelper.showRationaleDialog(this, "始终允许定位权限", "悬浮窗权限");
	}
}
