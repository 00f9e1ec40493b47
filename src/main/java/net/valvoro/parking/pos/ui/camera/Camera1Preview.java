/*
 * Wraps one android.hardware.Camera in a SurfaceView. startPreview opens and configures the camera
 * on the side in backFacing and starts the preview, releaseCamera stops and frees it, and the
 * surface callbacks attach or detach the display as the surface comes and goes. backFacing,
 * flashOn, surfaceReady and previewing are shared state; backFacing and flashOn can be set while
 * the camera is closed, and the next open applies them. A picture is taken only while previewing,
 * and the preview restarts after each shot.
 */
package net.valvoro.parking.pos.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.pos.camera.CameraConstants;
import app.pos.camera.CameraController;
import app.pos.camera.PreviewSizes;
import app.pos.camera.Size;
import app.util2.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.SortedSet;

/**
 * Camera preview over the framework camera (android.hardware.Camera).
 * The capture screens drive it through CameraController as follows (read from CameraActivity and
 * SignCameraActivity):
 * startPreview opens the camera and starts the preview (onResume), releaseCamera frees it
 * (onPause), openCamera switches between the back and the front camera, isOpen tells whether the
 * back camera is in use, setPictureCallback takes a picture for the given callback, isPreviewing
 * tells whether the flash is on, stopPreview turns the flash on and takePicture turns it off.
 */
public class Camera1Preview extends SurfaceView implements CameraController, SurfaceHolder.Callback {
    /**
     * Null while closed; set by startPreview and cleared by releaseCamera.
     */
    public Camera camera;
    /**
     * Side used on the next open; openCamera flips it.
     */
    public boolean backFacing = true;
    /**
     * Last flash state asked for, kept across a reopen so configure can apply the torch again.
     */
    public boolean flashOn;
    /**
     * True between surfaceCreated and surfaceDestroyed; startCameraPreview attaches the display
     * only then.
     */
    public boolean surfaceReady;
    /**
     * True from a successful camera.startPreview until a shot, a release or the loss of the
     * surface; setPictureCallback refuses to shoot otherwise.
     */
    public boolean previewing;

    public Camera1Preview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void setPictureCallback(final PictureCallback callback) {
        // Without an open camera or a running preview, the callback gets null at once instead of a
        // picture.
        if (camera == null || !previewing) {
            callback.onPictureTaken(null);
            return;
        }
        // Cleared before the shot, so a second call while the picture is being taken also gets
        // null.
        previewing = false;
        camera.takePicture(null, null, (data, cam) -> {
            // The preview stops with the shot; it runs again behind the review screen.
            startCameraPreview();
            callback.onPictureTaken(data == null || data.length == 0 ? null : data);
        });
    }

    @Override
    public boolean isOpen() {
        return backFacing;
    }

    @Override
    public void openCamera() {
        // With the camera closed only the flag changes, and the next startPreview opens that side;
        // with the camera open it is reopened on the new side at once.
        backFacing = !backFacing;
        if (camera != null) {
            releaseCamera();
            startPreview();
        }
    }

    @Override
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    @Override
    public void startPreview() {
        if (camera == null) {
            camera = open(backFacing ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
            // open logs its failures and returns null, so no preview starts and previewing stays
            // false.
            if (camera == null) {
                return;
            }
            // Configuration runs only on a fresh open; a repeated call just restarts the preview.
            configure();
        }
        startCameraPreview();
    }

    @Override
    public void stopPreview() {
        setFlash(true);
    }

    @Override
    public boolean isPreviewing() {
        return flashOn;
    }

    @Override
    public void takePicture() {
        setFlash(false);
    }

    public final void setFlash(boolean on) {
        flashOn = on;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on during the preview rather than firing only at capture.
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not list is skipped without error, while flashOn still records
        // the request.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public final void startCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Before the surface exists the preview starts without a display; surfaceCreated then
            // restarts it with the holder.
            if (surfaceReady) {
                camera.setPreviewDisplay(getHolder());
            }
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            LogUtil.logParkingWarning("camera preview failed: " + e.getMessage());
        }
    }

    /**
     * Opens the first camera that faces the given way; the default camera when none reports it.
     */
    public static Camera open(int facing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return Camera.open(i);
                }
            }
            return Camera.open();
        } catch (RuntimeException e) {
            LogUtil.logParkingWarning("camera open failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Portrait preview; the largest preview and picture sizes of the default ratio when the camera
     * has them.
     */
    public final void configure() {
        // Turns only the on-screen preview 90 degrees for a portrait screen.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        Size previewSize = largest(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Size pictureSize = largest(parameters.getSupportedPictureSizes());
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        try {
            // If the camera refuses the parameter set, the failure is logged and the camera keeps
            // its current settings.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            LogUtil.logParkingWarning("camera parameters refused: " + e.getMessage());
        }
        // Applies a torch that was asked for before this open, for example before openCamera
        // switched sides.
        if (flashOn) {
            setFlash(true);
        }
    }

    public static Size largest(List<Camera.Size> supported) {
        if (supported == null || supported.isEmpty()) {
            return null;
        }
        // Groups the supported sizes by aspect ratio so that the size is picked from one ratio.
        PreviewSizes sizes = new PreviewSizes();
        for (Camera.Size size : supported) {
            sizes.addSize(new Size(size.width, size.height));
        }
        SortedSet<Size> ratioSizes = sizes.getSizes(CameraConstants.defaultRatio);
        // When no size has the default ratio, the first ratio PreviewSizes reports is used
        // instead.
        if (ratioSizes == null) {
            ratioSizes = sizes.getSizes(sizes.getRatios().iterator().next());
        }
        // last() of the sorted set is the greatest size under Size's ordering.
        return ratioSizes.last();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // A preview started before the surface existed is restarted so that it draws into the new
        // surface.
        if (camera != null) {
            camera.stopPreview();
            startCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open and only the preview stops; startPreview or the next
        // surfaceCreated starts it again.
        if (camera != null) {
            camera.stopPreview();
            previewing = false;
        }
    }
}
