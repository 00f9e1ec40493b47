package app.parking.pos.common.ui;

import android.app.Activity;

import app.launch.ActivityLauncher;

/**
 * Opens the app's camera screen; the photo comes back to the activity under requestCode.
 */
public class CameraLauncher {

    public static void launch(Activity activity, int requestCode, String imagePath) {
        ActivityLauncher.openCamera(activity, requestCode, imagePath);
    }
}
