/*
 * Clock-in camera screen. It shows a live preview with time, date and place labels, and when a
 * picture is taken it turns the picture upright, flips it horizontally in the non-isOpen case,
 * stamps a logo and text watermark on it, and on confirm saves it as a JPEG and returns RESULT_OK.
 * Like the plain camera screen it switches between preview mode (capturedGroup GONE, buttons
 * enabled) and review mode (capturedGroup VISIBLE, buttons disabled, signedBitmap set) through
 * showCapturedPicture and resetCapture. Callers open it through start, which passes the output
 * path under KEY_DESIRED_PATH. The camera is released in onPause and the preview restarted in
 * onResume.
 */
package net.valvoro.parking.pos.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.pos.camera.CameraController;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;

public class SignCameraActivity extends BaseActivity implements View.OnClickListener {
    public CameraController             cameraPreview;
    public ImageView                    captureButton;
    public ImageView                    flashButton;
    public ImageView                    switchButton;
    public FrameLayout                  previewContainer;
    public ImageView                    capturedImage;
    public Group                        capturedGroup;
    /**
     * Watermarked picture shown in review mode and written on confirm; resetCapture and onDestroy
     * recycle it but do not set it to null.
     */
    public Bitmap                       signedBitmap;
    public String                       desiredPath;
    public TextView                     timeView;
    public TextView                     dateView;
    public TextView                     cancelView;
    public TextView                     locationView;

    /**
     * In preview mode, cancel and back end the screen with RESULT_CANCELED; in review mode they
     * only discard the picture and return to the live preview.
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
     * Builds three segments joined by "##". The first is the time part of
     * TimeUtil.formatMinuteMillis plus " 打卡". The second is the date part with "-" turned into
     * ".", then a space and the Chinese weekday name. The third is LocationService.placeName. For
     * a formatted value "Y-M-D h:m" on a Monday the result is "h:m 打卡##Y.M.D 星期一##" followed by
     * the place name.
     */
    public final String buildWatermarkText() {
        StringBuffer stringBuffer = new StringBuffer();
        long time = System.currentTimeMillis();
        // Requires the formatted value to hold a date and a time separated by a space; result[0]
        // is taken as the date and result[1] as the time.
        String[] result = TimeUtil.formatMinuteMillis(time)
                .split(" ");
        stringBuffer.append(result[1]).append(" 打卡").append("##")
                .append(result[0].replaceAll("-", "."))
                .append(" ");
        // The weekday comes from a fresh Calendar for the current moment in the default time zone,
        // read separately from the millisecond value above.
        Calendar instance = Calendar.getInstance();
        int day = instance.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                stringBuffer.append("星期天");
                break;
            case Calendar.MONDAY:
                stringBuffer.append("星期一");
                break;
            case Calendar.TUESDAY:
                stringBuffer.append("星期二");
                break;
            case Calendar.WEDNESDAY:
                stringBuffer.append("星期三");
                break;
            case Calendar.THURSDAY:
                stringBuffer.append("星期四");
                break;
            case Calendar.FRIDAY:
                stringBuffer.append("星期五");
                break;
            case Calendar.SATURDAY:
                stringBuffer.append("星期六");
                break;
        }
        // The place name is appended as it is; a null value becomes the text "null".
        stringBuffer.append("##").append(LocationService.placeName);
        return stringBuffer.toString();
    }

    public final void resetCapture() {
        capturedGroup.setVisibility(View.GONE);
        recycleSignedBitmap();
        captureButton.setEnabled(true);
        flashButton.setEnabled(true);
    }

    public final void initView() {
        previewContainer = findViewById(R.id.camera_preview);
        // The camera is opened and the preview view added here, and onResume then starts the
        // preview.
        cameraPreview = new Camera1Preview(this);
        cameraPreview.openCamera();
        previewContainer.addView((View) cameraPreview);
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        locationView = findViewById(R.id.tv_location);
        cancelView = findViewById(R.id.tv_cancel);
        switchButton = findViewById(R.id.iv_switch);
        flashButton = findViewById(R.id.iv_flash);
        capturedImage = findViewById(R.id.captured_image);
        capturedGroup = findViewById(R.id.captured_group);
        captureButton = findViewById(R.id.iv_capture);
        findViewById(R.id.recapture).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        captureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The labels are filled once, when the screen is created, so they show the opening time;
        // the saved watermark text is rebuilt at capture time. Indexes 0 to 2 follow the "##"
        // layout of buildWatermarkText.
        String[] result = buildWatermarkText().split("##");
        timeView.setText(result[0]);
        dateView.setText(result[1]);
        locationView.setText(result[2]);
    }

    public final void readDesiredPath() {
        desiredPath = getIntent().getStringExtra("KEY_DESIRED_PATH");
    }

    public final void recycleSignedBitmap() {
        if (signedBitmap != null && !signedBitmap.isRecycled()) {
            signedBitmap.recycle();
        }
    }

    /**
     * Bound to the switch button in onClick; it only calls openCamera on the controller.
     */
    public final void startPreview() {
        cameraPreview.openCamera();
    }

    public final void toggleFlash() {
        if (cameraPreview.isPreviewing()) {
            flashButton.setImageResource(
                    R.drawable.open_flash_icon);
            cameraPreview.takePicture();
        } else {
            flashButton.setImageResource(
                    R.drawable.close_flash_icon);
            cameraPreview.stopPreview();
        }
    }

    /**
     * Disables capture and flash while a picture is pending; the registered callback passes the
     * picture bytes to showCapturedPicture, which keeps both buttons disabled.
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
        // caller and ends the screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleCloseClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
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
            case R.id.iv_switch:
                startPreview();
                break;
            case R.id.confirm:
                // The screen closes only after a successful write; on failure a toast has already
                // been shown and the user stays in review mode.
                if (saveBitmapToFile(signedBitmap)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_sign);
        initView();
        readDesiredPath();
    }

    @Override
    public void onDestroy() {
        recycleSignedBitmap();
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


    /**
     * Entry point for callers. desiredPath may be null, and then the file location comes from
     * FileUtils.getOutputFile. The caller receives RESULT_OK only after a successful save or an OK
     * result for request code 101.
     */
    public static void start(Activity activity, int requestCode, String desiredPath) {
        Intent intent = new Intent(activity, SignCameraActivity.class);
        intent.putExtra("KEY_DESIRED_PATH", desiredPath);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void showCapturedPicture(byte[] data) {
        // The captured views are shown before the null check, so null data still switches to
        // review mode but leaves signedBitmap and the image view unchanged.
        capturedGroup.setVisibility(View.VISIBLE);
        if (data == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // Quarter-turn rotation as in the plain camera screen; in the non-isOpen branch
        // postScale(-1, 1) is applied after the rotation, so the already upright picture is
        // flipped horizontally.
        if (cameraPreview.isOpen()) {
            matrix.setRotate(90);
        } else {
            matrix.setRotate(-90);
            matrix.postScale(-1, 1); //前置摄像头左右翻转
        }
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // The logo drawable is decoded for each capture and recycled below once the watermark is
        // drawn.
        Bitmap bitmapLogo = BitmapFactory.decodeResource(getResources(), R.drawable.sign_location_icon);
        // buildWatermarkText is called again here so the stamped text carries the capture time and
        // the current place, not the values shown when the screen opened.
        signedBitmap = WatermarkImage.drawLogoWatermark(temp, bitmapLogo, 70, buildWatermarkText(), 45, Color.WHITE, 50, 150, true);
        capturedImage.setImageBitmap(signedBitmap);
        captureButton.setEnabled(false);
        flashButton.setEnabled(false);
        // Recycling temp and the logo here relies on drawLogoWatermark returning a bitmap separate
        // from its inputs, since signedBitmap is still displayed and later saved.
        temp.recycle();
        bitmapLogo.recycle();
    }

    /**
     * Same rules as the other screens: desiredPath when it is set and external storage is
     * available, else FileUtils.getOutputFile(this, 1), with JPEG quality 80. Failures, including
     * a null or recycled signedBitmap, show a toast, are logged and return false, which leaves the
     * screen in review mode.
     */
    public final boolean saveBitmapToFile(Bitmap bitmap) {
        File file;
        if (FileUtils.isExternalStorageAvailable()) {
            if (desiredPath == null) {
                file = FileUtils.getOutputFile(SignCameraActivity.this, 1);
            } else {
                file = new File(desiredPath);
            }
        } else {
            file = FileUtils.getOutputFile(SignCameraActivity.this, 1);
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
            // Closes the stream when an exception skipped the close inside the try; errors from
            // this second close are ignored.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
