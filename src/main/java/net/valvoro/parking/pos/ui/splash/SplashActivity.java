/*
 * Splash screen that waits for the base class's runtime permissions, then for the
 * draw-over-other-apps permission, and only then opens login after a delay. Results that come back
 * to onActivityResult restart the matching check. Destroying the activity early cancels the
 * pending launch.
 */
package net.valvoro.parking.pos.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import app.launch.ActivityLauncher;
import app.util2.LogUtil;
import app.util2.OverlayPermission;
import app.util2.ThreadUtils;

import net.valvoro.parking.pos.chancheng.R;

public class SplashActivity extends PermissionBaseActivity {

	/**
	 * Held in a field so onDestroy can remove this exact instance from the main handler.
	 */
	private final Runnable openLoginRunnable = () -> {
		ActivityLauncher.openLogin(this);
		finish();
	};

	@Override
	public void onDestroy() {
		ThreadUtils.getMainHandler().removeCallbacks(openLoginRunnable);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(R.color.color_020528);
		setContentView(R.layout.activity_splash);
		initView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.logParkingDebug("###onActivityResult:" + requestCode);
		// Code 2048 restarts the permission flow and code 1 rechecks the overlay permission; any
		// other code is only logged.
		if (requestCode == 2048) {
			requestPermissions();
		} else if (requestCode == 1) {
			checkOverlayPermission();
		}
	}

	public final void initView() {

	}

	@Override
	public void requestPermissionsSuccess() {
		super.requestPermissionsSuccess();
		checkOverlayPermission();
	}

	public final void checkOverlayPermission() {
		LogUtil.logParkingDebug("requestOverlays");
		if (!OverlayPermission.canDrawOverlays(this)) {
			showToast("请允许出现在其他应用上");
			OverlayPermission.requestOverlayPermission(this);
		} else {
			navigateToMain();
		}
	}

	public final void navigateToMain() {
		// Opens login and finishes after 2000 ms, unless onDestroy removes it first.
		ThreadUtils.getMainHandler().postDelayed(openLoginRunnable, 2000L);
	}
}
