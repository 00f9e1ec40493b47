/*
 * Shows a full-screen overlay window holding a camera preview, a viewfinder and a back button, and
 * reports one outcome per scan to the listener: code 0 with the decoded text bytes, -3 on timeout,
 * or -4 when back is pressed. startScanner guards against a second start with isStart and posts
 * showScaner to the main looper. showScaner opens the camera once the surface exists and starts
 * the InnerTimer. Each outcome calls destoryScanner, which clears isStart at once and posts
 * removeScanner to tear down the decode handler, timer, camera and window. initScannerContext must
 * run first, because the context supplies the main looper.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.dorsaza.upos.sdk.scanner.OnScanListener;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.camera.CameraManager;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding.CaptureHandler;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding.CaptureListener;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding.InnerTimer;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;

import java.io.IOException;

public class InnerScanner {

    public static final String TAG = "InnerScanner";

    public Context context;
    public Context appConext;
    /**
     * Set on the first surfaceCreated and cleared on surfaceDestroyed, so the camera is not opened
     * twice for one surface.
     */
    public boolean hasSurface;
    public OnScanListener listener;

    public int timeOut;
    public InnerTimer innerTimer;
    public CaptureHandler handler;

    public FrameLayout rootView;
    public WindowManager mWindowManager;

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public ViewfinderView viewfinderView;
    public Button backButton;

    /**
     * Written by startScanner and destoryScanner and read by the timeout callback, so it is
     * volatile.
     */
    public volatile boolean isStart = false;

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated");
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed");
            hasSurface = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surfaceChanged");
        }
    };

    public CaptureListener catureListener = new CaptureListener() {
        @Override
        public void decodeSuccess(Result result) {
            Log.d(TAG, "decodeSuccess result text:" + result.getText());
            // getBytes without a charset encodes the text in the platform default charset.
            listener.onScanResult(0, result.getText().getBytes());
            destoryScanner();
        }
    };

    public InnerTimer.TimeOutListener timeOutListener = new InnerTimer.TimeOutListener() {
        @Override
        public void onTimeOut() {
            Log.d(TAG, "onTimeOut");
            // A timeout that fires after the scan was stopped reports nothing.
            if (!isStart) {
                return;
            }
            listener.onScanResult(-3, null);
            destoryScanner();
        }
    };

    /**
     * Open failures return silently and leave handler null, so nothing is decoded and only the
     * timeout or the back button can end the scan.
     */
    final void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException re) {
            return;
        }
        // The handler is created once and set back to null in removeScanner, so the next scan gets
        // a new one.
        if (handler == null) {
            handler = new CaptureHandler(viewfinderView, catureListener, null, null);
        }
    }

    public void initScannerContext(Context context) {
        Log.d(TAG,"initScannerContext");
        this.context = context;
        appConext = context.getApplicationContext();
        // The listener and an effectively unlimited timeout stay in place until startScanner
        // replaces them.
        listener = null;
        timeOut = Integer.MAX_VALUE;
    }

    public void initScannerParam(Bundle param) {
        Log.d(TAG, "initScannerParam :" + param);
    }

    public boolean startScanner(int timeout, OnScanListener listener) {
        Log.d(TAG, "startScanner");
        // A second start while one is running changes nothing and returns false.
        if (isStart) {
            return false;
        }
        isStart = true;
        this.timeOut = timeout;
        this.listener = listener;
        // The UI is built on the main thread because views and windows must be added there.
        Handler mHandler = new Handler(context.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showScaner();
            }
        });
        return true;
    }

    public void stopScanner() {
        Log.d(TAG, "stopScanner");
        destoryScanner();
    }

    final void showScaner() {
        // 初始化 CameraManager
        CameraManager.init(appConext);
        // Every view is built with the application context, since the window is added through the
        // system WindowManager and not through an activity.
        viewfinderView = new ViewfinderView(appConext);
        backButton = new Button(appConext);
        backButton.setText("返回");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "backButton onClick");
                listener.onScanResult(-4, null);
                destoryScanner();
            }
        });
        // Reset because a new SurfaceView is made here; the camera opens when its surface is
        // created.
        hasSurface = false;
        surfaceView = new SurfaceView(appConext);
        surfaceHolder = surfaceView.getHolder();
        rootView = new FrameLayout(appConext);
        FrameLayout.LayoutParams sParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(sParams);
        rootView.addView(surfaceView);

        FrameLayout.LayoutParams vfParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        viewfinderView.setLayoutParams(vfParams);
        rootView.addView(viewfinderView);
        FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        bParams.setMargins(100,0,100,50);
        backButton.setTextColor(Color.BLACK);
        backButton.setBackgroundColor(Color.parseColor("#AAFFFFFF"));
        backButton.setLayoutParams(bParams);
        rootView.addView(backButton);

        WindowManager.LayoutParams wParams = new WindowManager.LayoutParams();

        mWindowManager = (WindowManager) appConext.getSystemService(Context.WINDOW_SERVICE);

        // Overlay covering the whole display; it is not focusable, so key input goes to other
        // windows, and it keeps the screen on.
        wParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wParams.format = PixelFormat.RGBA_8888;
        wParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wParams.gravity = Gravity.LEFT | Gravity.TOP;
        Point size = new Point();
        mWindowManager.getDefaultDisplay().getSize(size);
        wParams.x = 0;
        wParams.y = 0;
        wParams.width = size.x;
        wParams.height = size.y;

        mWindowManager.addView(rootView, wParams);
        // The camera opens now only if the surface already exists; otherwise surfaceCallback opens
        // it when surfaceCreated fires.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // The timer starts only after the window is added, with the timeout passed to
        // startScanner.
        innerTimer = new InnerTimer(timeOutListener, timeOut);
        innerTimer.start();
    }

    final void destoryScanner() {
        // Cleared before teardown, so a new startScanner is accepted and a late timeout is ignored
        // while removeScanner waits on the main thread.
        isStart = false;
        Handler mHandler = new Handler(context.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeScanner();
            }
        });
    }

    /**
     * Stops decoding first, then the timer, then the camera, then removes the window; the rootView
     * null check makes a second call skip window removal.
     */
    final void removeScanner() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (innerTimer != null) {
            innerTimer.shutdown();
            innerTimer = null;
        }
        CameraManager.get().closeDriver();
        try {
            // Errors from removing the window are swallowed, which can leave the view fields set.
            if (rootView != null) {
                mWindowManager.removeView(rootView);
                rootView.removeView(surfaceView);
                rootView.removeView(viewfinderView);
                rootView.removeView(backButton);
                rootView = null;
                surfaceView = null;
                viewfinderView = null;
                backButton = null;
            }
        } catch (Exception e) {

        }
    }

}
