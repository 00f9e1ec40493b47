/*
 * Runs a decode loop across two threads. The constructor starts a worker thread and asks the
 * camera for one preview frame addressed to it; the worker decodes that frame and posts DECODED or
 * FAILED back to this main-thread handler. FAILED requests the next frame, so one frame at a time
 * is requested and decoded; DECODED clears running and ends the loop. CameraManager.init must have
 * run before construction, and its preview must be on, or requestPreviewFrame returns without
 * asking for a frame and the loop never starts.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.camera.CameraManager;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes camera preview frames on its own thread until a code is found, then tells the listener
 * on the main thread. Null formats decode every format zxing knows; null charset keeps its guess.
 */
public class CaptureHandler extends Handler {
    public static final int DECODE = 1;
    public static final int DECODED = 2;
    public static final int FAILED = 3;

    public final ViewfinderView viewfinderView;
    public final CaptureListener listener;
    public final MultiFormatReader reader = new MultiFormatReader();
    public final HandlerThread decodeThread = new HandlerThread("inner_scanner_decode");
    public final Handler decodeHandler;
    /**
     * Volatile because the worker thread reads it while the main thread clears it; once false,
     * neither handler acts on later messages.
     */
    public volatile boolean running = true;

    public CaptureHandler(ViewfinderView viewfinderView, CaptureListener listener,
                          Collection<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.viewfinderView = viewfinderView;
        this.listener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
        decodeThread.start();
        // Bound to the worker's looper so decoding stays off the main thread; frames that arrive
        // after running is cleared are dropped.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
    }

    public void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset after every attempt, hit or miss, so state left by decodeWithState does not
            // carry into the next frame.
            reader.reset();
        }
        // Posted to this handler on the main looper; obj is null on FAILED.
        obtainMessage(result != null ? DECODED : FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignores results posted before a stop that are still queued.
        if (!running) return;
        if (msg.what == DECODED) {
            // Cleared before the listener runs, so a second result is never reported.
            running = false;
            listener.decodeSuccess((Result) msg.obj);
        } else if (msg.what == FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Stops the loop: quit ends the worker's looper, join waits up to 500 ms for the thread, and
     * queued results are removed so the listener is not called afterwards. If the wait is
     * interrupted, the interrupt flag is set again.
     */
    public void quitSynchronously() {
        running = false;
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODED);
        removeMessages(FAILED);
    }
}
