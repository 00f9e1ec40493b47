/*
 * Shows a picture that arrives as image bytes and, on confirm, saves it as a JPEG file after a
 * quarter-turn rotation. The caller supplies the bytes in "imageByte", an optional output path in
 * "desiredPath" and the rotation choice in "isBack". loadCapturedImage reads all three after
 * initView has found the image view. The picture is displayed as decoded and is rotated only when
 * saved.
 */
package net.valvoro.parking.pos.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.util2.FileUtils;
import app.util2.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;

public class CapturedPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "isBack" extra, false when absent; it picks the rotation direction applied
     * when saving.
     */
    public boolean   isBackCamera;
    public ImageView capturedImage;
    public Bitmap    capturedBitmap;
    public String    desiredPath;

    /**
     * The output file follows the same rule as the camera screens: desiredPath only when it is set
     * and external storage is available, else FileUtils.getOutputFile(this, 1). The rotation runs
     * inside the try, so a null capturedBitmap is caught, shown as a toast and reported as false.
     */
    public final boolean saveBitmapToFile(Bitmap bitmap) {
        File file;
        if (FileUtils.isExternalStorageAvailable()) {
            if (desiredPath == null) {
                file = FileUtils.getOutputFile(CapturedPreviewActivity.this, 1);
            } else {
                file = new File(desiredPath);
            }
        } else {
            file = FileUtils.getOutputFile(CapturedPreviewActivity.this, 1);
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            Matrix matrix = new Matrix();
            // True gives a clockwise quarter turn and false a counter-clockwise one; either way a
            // W×H picture is saved as H×W, for example 1920×1080 as 1080×1920.
            if (isBackCamera) {
                matrix.setRotate(90);
            } else {
                matrix.setRotate(-90);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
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

    public final void loadCapturedImage() {
        desiredPath = getIntent().getStringExtra("desiredPath");
        byte[] imageByte = getIntent().getByteArrayExtra("imageByte");
        isBackCamera = getIntent().getBooleanExtra("isBack", false);
        // Without bytes nothing is shown and capturedBitmap stays null, so a later confirm fails
        // inside saveBitmapToFile and the screen stays open.
        if (imageByte == null) {
            return;
        }
        capturedBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
        capturedImage.setImageBitmap(capturedBitmap);
    }

    public final void initView() {
        capturedImage = findViewById(R.id.captured_image);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.recapture).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (saveBitmapToFile(capturedBitmap)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Recapture and close both end with RESULT_CANCELED; no new capture happens here, so
            // taking another picture is left to whatever started this screen.
            case R.id.recapture:
            case R.id.close:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captured_preview);
        initView();
        loadCapturedImage();

    }


    @Override
    public void onDestroy() {
        // Frees the decoded picture; the rotated bitmap made while saving is a separate local
        // object.
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
        }
        super.onDestroy();

    }
}
