/*
 * Drives a printer session obtained through ScanController. The controller runs a scan flow and
 * reports CONNECTED, CONNECT_FAILED or CLOSED to a handler on its own thread, and those messages
 * set connected, store the session in printer and notify the callback. init must run before
 * connect, because connect passes the stored context and handler to the controller.
 * onActivityResult feeds scan and Bluetooth-enable results back into that controller. printImage
 * and printInvoice run their synchronous counterparts on an RxJava io thread and deliver the
 * integer code to the callback on the main thread, where 0 means success and negative codes mark a
 * failure.
 */
package app.printer.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import device.mnt.printer.sdk.MntPrinter;

import app.util2.LogUtil;
import app.util2.QrCodeUtils;
import app.util2.WatermarkImage;
import g.a.a.a.g0.scan.ScanCallback;
import app.util2.scan.ScanController;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class MntPrintService extends BasePrintService {
    public Context context;
    public static MntPrintService instance;
    /**
     * Written by the handler messages and by destroy; connect skips starting a new scan while it
     * is true.
     */
    public boolean connected;
    /**
     * Null until CONNECTED arrives; both synchronous print methods return -1 while it is null.
     */
    public MntPrinter printer;
    public ScanCallback scanCallback;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Holds the latest print job's subscription so onDestroy2 can dispose it.
     */
    public Disposable subscription;

    public static MntPrintService getInstance() {
        if (instance == null) {
            synchronized (MntPrintService.class) {
                if (instance == null) {
                    instance = new MntPrintService();
                }
            }
        }

        return instance;
    }

    /**
     * Each call starts a new thread and replaces handler. Every message goes to super first and is
     * then mapped to connection state and a callback call.
     */
    public final void startHandler() {
        handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                LogUtil.logTagged("MntService", msg.what + ",");
                switch (msg.what) {
                    case ScanController.CONNECTED:
                        connected = true;
                        // The session is taken from scanCallback, so that field must still hold
                        // the controller created by connect.
                        printer = scanCallback.getSession();
                        if(callback != null) {
                            callback.onPrintResult(true, "连接成功");
                        }
                        break;
                    case ScanController.CONNECT_FAILED:
                        connected = false;
                        if(callback != null) {
                            callback.onPrintResult(false, "连接失败");
                        }
                        break;
                    case ScanController.CLOSED:
                        connected = false;
                        if(callback != null) {
                            callback.onPrintResult(false, "连接关闭");
                        }
                        break;
                }
            }
        };
    }


    public void connect() {
        if (!connected) {
            // A new controller is built on each call made while disconnected. It receives the
            // context and handler set by init, which are still null if init has not run.
            scanCallback = new ScanController(context, handler);
            scanCallback.startScan();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on: a scan result is passed to the controller, and a granted
        // Bluetooth-enable request restarts the scan. Other request codes are ignored.
        switch (requestCode) {
            case ScanController.REQUEST_SCAN:
                if (resultCode == Activity.RESULT_OK)
                    scanCallback.onScanResult(data);

                break;
            case ScanController.REQUEST_ENABLE_BLUETOOTH:
                if (resultCode == Activity.RESULT_OK)
                    scanCallback.startScan();
        }
    }

    public void init(Context context) {
        this.context = context;
        startHandler();
    }

    /**
     * Closes the session only while connected. The handler thread and context are released in
     * every case.
     */
    public void destroy(Context context) {
        LogUtil.logTagged("MntService", "destroySdk:" + connected);

        if (connected) {
            LogUtil.logTagged("MntService", "close");
            connected = false;
            scanCallback.close();
            scanCallback = null;
            printer = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handler = null;
        this.context = null;
    }

    /**
     * Returns 0 after sending, -1 without a session, -2 for a missing file and -3 for an image
     * that fails to decode. Reading printer once into a local keeps the same session for the whole
     * method, even if destroy clears the field meanwhile.
     */
    public final int printImageSync(String filePath) {
        MntPrinter mntPrinter = printer;
        if (mntPrinter == null) {
            return -1;
        }

        LogUtil.logTagged("MntService", "printImage:" + filePath);

        if(!new File(filePath).exists()) {
            return -2;
        }

        Bitmap b = BitmapFactory.decodeFile(filePath);
        if(b == null) {
            return -3;
        }
        // Halves both dimensions with integer division, so a 385x200 image prints at 192x100. No
        // brightness change is applied on this path.
        Bitmap scaled = WatermarkImage.scaleBitmap(b, b.getWidth()/2,
                b.getHeight()/2);

        LogUtil.logTagged("MntService", "打印开始:大小" + b.getWidth() + "," + b.getHeight());
        mntPrinter.printBitmap(scaled);
        // Six line feeds follow the image.
        mntPrinter.printText("\n\n\n\n\n\n");
        return 0;
    }

    @Override
    public void printImage(String filePath) {
        // The synchronous method runs on an io thread and its code is delivered on the main
        // thread. An exception goes to the error handler, which passes the exception message to
        // the callback, or the text null when there is none.
        subscription = Observable.create(obs -> {
            obs.onNext(printImageSync(filePath));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (callback == null) {
                        return;
                    }

                    // Codes outside 0 to -3 produce no callback call.
                    switch ((int) o) {
                        case 0:
                            callback.onPrintResult(true,"");
                            break;
                        case -1:
                            callback.onPrintResult(false,"未连打印设备");
                            break;
                        case -2:
                            callback.onPrintResult(false,"文件不存在");
                            break;
                        case -3:
                            callback.onPrintResult(false,"图片为空");
                            break;
                    }
                }, e -> {
                    LogUtil.logTagged("MntService", "print error:" + e);
                    if (callback != null) {
                        callback.onPrintResult(false, String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Returns -1 without a session and 0 once the whole list has been written. Attribute 8 is set
     * before each text entry: 1 for center, 0 for left and 2 otherwise, including null.
     */
    public final int printInvoiceSync(List<InvoiceTextResponse> datas) {
        if (printer == null) {
            return -1;
        }

        LogUtil.logTagged("MntService", "printImage data:" + datas.size());

        for(InvoiceTextResponse data : datas) {
            if("text".equals(data.getType())) {
                if("center".equals(data.getAlign())) {
                    printer.setAttribute(8, 1);
                } else if("left".equals(data.getAlign())) {
                    printer.setAttribute(8, 0);
                } else {
                    printer.setAttribute(8, 2);
                }
                // Text goes through printText, which writes the mode bytes and the GBK-encoded
                // content directly.
                printText(data.getContent(), "s".equals(data.getSize()),
                        Boolean.valueOf(data.getIsBold()));
            }  else if("image".equals(data.getType())) {
                if(TextUtils.isEmpty(data.getQrCodeUrl())) {
                    continue;
                }

                Bitmap b = QrCodeUtils.createQrCode(data.getQrCodeUrl(),
                        300, 300);
                LogUtil.logTagged("MntService",
                        "打印开始:大小" + b.getWidth() + "," + b.getHeight());
                // QR codes are always centred. The alignment stays set for the entries that follow
                // until the next text entry changes it, because line entries do not set it.
                printer.setAttribute(8, 1);
                printer.printBitmap(b);
            }  else if("line".equals(data.getType())) {
                printer.printText("--------------------------------\n");
            }
        }

        // Six line feeds end the invoice, even when the list is empty.
        printer.printText("\n\n\n\n\n\n");
        return 0;
    }

    @Override
    public void printInvoice(List<InvoiceTextResponse> datas) {
        // Same threading and result mapping as printImage, and the new subscription replaces the
        // stored one.
        subscription = Observable.create(obs -> {
            obs.onNext(printInvoiceSync(datas));
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (callback == null) {
                        return;
                    }

                    switch ((int) o) {
                        case 0:
                            callback.onPrintResult(true,"");
                            break;
                        case -1:
                            callback.onPrintResult(false,"未连打印设备");
                            break;
                        case -2:
                            callback.onPrintResult(false,"文件不存在");
                            break;
                        case -3:
                            callback.onPrintResult(false,"图片为空");
                            break;
                    }
                }, e -> {
                    LogUtil.logTagged("MntService", "print error:" + e);
                    if (callback != null) {
                        callback.onPrintResult(false, String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        LogUtil.logTagged("MntService", "onDestroy");
        // Disposing stops a pending result from reaching the callback.
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Builds the mode byte from bits: 0x08 when bold, and 0x10 plus 0x20 when not small. Bold text
     * at normal size gives 0x08 + 0x10 + 0x20 = 0x38, and small text that is not bold gives 0x00.
     * Requires a connected session in printer.
     */
    public final void printText(String tip, boolean small, boolean isBold) {
        byte b1 = 0x00;

        if (isBold) {
            b1 += 0x08;
        }

        if (!small) {
            b1 += 0x10;
        }

        byte b2 = 0;

        if (!small) {
            b2 += 0x20;
        }

        // ESC ! n: print mode (bold, double height, double width)
        byte[] send = new byte[3];
        send[0] = 0x1B;
        send[1] = 0x21;
        send[2] = (byte) (b1 + b2);

        printer.write(send);

        try {
            // CRLF is appended and the text is encoded as GBK. If that charset were unavailable,
            // only the mode bytes would have been sent and the text would be skipped.
            byte[] data = (tip + "\r\n").getBytes("GBK");
            printer.write(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
