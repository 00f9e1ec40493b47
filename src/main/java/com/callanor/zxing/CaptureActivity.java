/*
 * Builds its layout in code, with a ViewfinderView drawn over a BarcodeView, and starts a single
 * decode. The first decoded code is returned as RESULT_OK with its text. The camera preview
 * follows the activity's resume and pause.
 */
package com.callanor.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

/**
 * Scans one code and returns its text to the caller under the extra SCAN_RESULT.
 */
public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public BarcodeView barcodeView;
    public ViewfinderView viewfinderView;

    /**
     * decodeSingle delivers one result, so finish runs once. Leaving by back instead gives the
     * caller the default RESULT_CANCELED with no data.
     */
    public final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            Intent data = new Intent();
            data.putExtra(SCAN_RESULT, result.getText());
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            // Candidate points only feed the viewfinder's drawing; they do not end the scan.
            for (ResultPoint point : resultPoints) {
                viewfinderView.addPossibleResultPoint(point);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        barcodeView = new BarcodeView(this);
        viewfinderView = new ViewfinderView(this, null);
        viewfinderView.setCameraPreview(barcodeView);
        root.addView(barcodeView);
        root.addView(viewfinderView);
        setContentView(root);
        barcodeView.decodeSingle(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera runs only between onResume and onPause.
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
