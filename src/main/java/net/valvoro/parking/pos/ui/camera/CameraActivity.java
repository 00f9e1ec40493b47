/*
 * Photo capture screen. It hosts a camera preview view and lets the user take a picture, then
 * shows that picture turned upright; on confirm it writes the picture as a JPEG and returns
 * RESULT_OK. The same views serve two modes. In preview mode capturedGroup is GONE and the capture
 * and flash buttons are enabled. In review mode capturedGroup is VISIBLE, both buttons are
 * disabled and capturedBitmap holds the picture. showCapturedPicture enters review mode and
 * resetCapture returns to preview mode, while the camera is released in onPause and its preview
 * restarted in onResume.
 */
package net.valvoro.parking.pos.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import app.pos.camera.CameraController;
import app.util2.FileUtils;
import app.util2.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    public CameraController             cameraPreview;
    public ImageView                    captureButton;
    public ImageView                    flashButton;
    public FrameLayout                  previewContainer;
    public ImageView                    capturedImage;
    public Group                        capturedGroup;
    /**
     * Rotated picture shown in review mode and written on confirm; resetCapture and onDestroy
     * recycle it but do not set it to null, so after a recapture it refers to a recycled bitmap
     * until the next capture.
     */
    public Bitmap                       capturedBitmap;
    /**
     * Output path from the KEY_DESIRED_PATH extra; it may be null, in which case saveBitmapToFile
     * falls back to FileUtils.getOutputFile.
     */
    public String                       desiredPath;

    /**
     * Close and back share this logic: in preview mode the screen ends with RESULT_CANCELED, while
     * in review mode only the captured picture is discarded and the camera screen stays open.
     */
    public final void handleCloseClick() {
        if (capturedGroup.getVisibility() == View.GONE) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            resetCapture();
        }
    }

    /**
     * Leaves review mode by hiding the captured views, freeing the picture and re-enabling the two
     * buttons that showCapturedPicture disabled.
     */
    public final void resetCapture() {
        capturedGroup.setVisibility(View.GONE);
        recycleCapturedBitmap();
        captureButton.setEnabled(true);
        flashButton.setEnabled(true);
    }

    public final void readDesiredPath() {
        desiredPath = getIntent().getStringExtra("KEY_DESIRED_PATH");
    }

    public final void initView() {
        previewContainer = findViewById(R.id.camera_preview);
        // The preview object is added to the container through a cast, so it must be a View; its
        // preview is started later, in onResume.
        cameraPreview = new Camera1Preview(this);
        previewContainer.addView((View) cameraPreview);
        flashButton = findViewById(R.id.iv_flash);
        capturedImage = findViewById(R.id.captured_image);
        capturedGroup = findViewById(R.id.captured_group);
        captureButton = findViewById(R.id.iv_capture);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.recapture).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        captureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
    }

    /**
     * The isRecycled check makes repeated calls harmless, since resetCapture and onDestroy can
     * both reach the same bitmap.
     */
    public final void recycleCapturedBitmap() {
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
        }
    }

    public final void toggleFlash() {
        if (cameraPreview.isPreviewing()) {
            flashButton.setImageResource(
                    R.drawable.open_flash_icon_white);
            cameraPreview.takePicture();
        } else {
            flashButton.setImageResource(
                    R.drawable.close_flash_icon_white);
            cameraPreview.stopPreview();
        }
    }

    /**
     * Disables capture and flash at once so they cannot be pressed again while a picture is
     * pending; the registered callback passes the picture bytes to showCapturedPicture, which
     * keeps both buttons disabled.
     */
    public final void captureImage() {
        captureButton.setEnabled(false);
        flashButton.setEnabled(false);
        cameraPreview.setPictureCallback(new CameraController.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data) {
                if (cameraPreview.isPreviewing()) {
                    flashButton.setImageResource(R.drawable.open_flash_icon);
                    cameraPreview.takePicture();
                }
                showCapturedPicture(data);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled; an OK result there is passed up to this screen's
        // caller and ends the screen, and any other result leaves it open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Back goes through handleCloseClick, so in review mode it discards the picture instead of
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        handleCloseClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                handleCloseClick();
                break;
            case R.id.iv_capture:
                captureImage();
                break;
            case R.id.iv_flash:
                toggleFlash();
                break;
            case R.id.recapture:
                resetCapture();
                break;
            case R.id.confirm:
                // The screen closes only if the write succeeded; on failure saveBitmapToFile has
                // already shown a toast and the user stays in review mode.
                if (saveBitmapToFile(capturedBitmap)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initView();
        readDesiredPath();
    }

    @Override
    public void onDestroy() {
        recycleCapturedBitmap();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPreview != null) {
            cameraPreview.startPreview();
        }
    }


    public final void showCapturedPicture(byte[] data) {
        // The captured views are shown before the null check, so null data still switches to
        // review mode but leaves capturedBitmap and the image view unchanged.
        capturedGroup.setVisibility(View.VISIBLE);
        if (data == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // The picture gets a quarter turn, clockwise (90) when cameraPreview.isOpen() is true and
        // counter-clockwise (-90) otherwise; for example a 1920×1080 picture becomes 1080×1920.
        if (cameraPreview.isOpen()) {
            matrix.setRotate(90);
        } else {
            matrix.setRotate(-90);
        }
        // createBitmap with the matrix returns a new bitmap of the rotated size; filtering is off,
        // and an exact quarter turn needs no interpolation.
        capturedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        capturedImage.setImageBitmap(capturedBitmap);
        captureButton.setEnabled(false);
        flashButton.setEnabled(false);
    }

    /**
     * desiredPath is used only when it is set and external storage is available; otherwise
     * FileUtils.getOutputFile(this, 1) supplies the file. The bitmap is written as JPEG at quality
     * 80. Any exception, including one from a null or recycled bitmap, is shown as a toast, logged
     * and reported as false, and by then the file may already have been created.
     */
    public final boolean saveBitmapToFile(Bitmap bitmap) {
        File file;
        if (FileUtils.isExternalStorageAvailable()) {
            if (desiredPath == null) {
                file = FileUtils.getOutputFile(CameraActivity.this, 1);
            } else {
                file = new File(desiredPath);
            }
        } else {
            file = FileUtils.getOutputFile(CameraActivity.this, 1);
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            showToast("保存失败");
            LogUtil.error("savePictureToSDCard error :" + e.getMessage());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
