/*
 * Drives an SpdPrinterManager created on a dedicated handler thread. init posts the creation and
 * the connect call to that thread, and SpdPrinterListener later initialises the printer and sets
 * ready through the static accessors. printImage checks ready and the printer state before
 * printing a halved, brightened image. printInvoice only checks that the printer exists before
 * writing text, QR codes and separator lines. Both report success once their commands are sent,
 * and destroy releases the printer, clears ready and stops the thread.
 */
package app.printer.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.util2.LogUtil;
import app.util2.WatermarkImage;

import device.spd.printer.sdk.manager.SpdPrinterManager;

import printer.PrintCommand;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class SpdPrintService extends BasePrintService{
    public SpdPrinterManager printer;
    public static SpdPrintService instance;
    /**
     * False until the connect listener reports success; a connection failure or destroy sets it
     * back to false.
     */
    public boolean ready;
    private HandlerThread printHandleThread;

    /**
     * Static accessors let SpdPrinterListener read the printer and set ready; setReady returns the
     * value it stored.
     */
    public static SpdPrinterManager getPrinter(SpdPrintService service) {
        return service.printer;
    }

    public static SpdPrintService getInstance() {
        if (instance == null) {
            synchronized (SpdPrintService.class) {
                if (instance == null) {
                    instance = new SpdPrintService();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        LogUtil.logTagged("SpdService", "initSdk");
        printHandleThread = new HandlerThread("PrintImplThread");
        printHandleThread.start();
        Handler mPrintImplHandler = new Handler(printHandleThread.getLooper());
        // The manager is created on the handler thread, so printer stays null until this task
        // runs; printInvoice treats null as not ready.
        mPrintImplHandler.post(() -> {
            LogUtil.logTagged("SpdService", "PrintImpl: ");
            printer = new SpdPrinterManager();
            ready = false;
            printer.connect(new SpdPrinterListener(this));
        });
    }

    public static boolean setReady(SpdPrintService service, boolean ready) {
        service.ready = ready;
        return ready;
    }

    public void destroy(Context context) {
        if (printer != null) {
            printer.release();
        }
        ready = false;
        if (printHandleThread != null) {
            printHandleThread.quit();
            printHandleThread = null;
        }
    }

    @Override
    public void printImage(String filePath) {
        // When the printer is not ready, failure is reported and the method returns.
        if(!ready) {
            if (callback != null) {
                callback.onPrintResult(false, "打印机未就绪");
            }
            return;
        }

        // Only state 0 continues. Each listed non-zero state gets its own message, 1 and -2 share
        // one, and any other non-zero value gets the default message.
        int state = printer.getState();
        LogUtil.logTagged("SpdService", "打印机状态:" + state);

        if (state != 0) {
            if (callback != null) {
                switch (state){
                    case 3:
                        callback.onPrintResult(false, "接收数据失败");
                        break;
                    case -3:
                        callback.onPrintResult(false, "打印机纸将尽");
                        break;
                    case 1:
                    case -2:
                        callback.onPrintResult(false, "打印机缺纸");
                        break;
                    case -4:
                        callback.onPrintResult(false, "打印机开盖");
                        break;
                    case -6:
                        callback.onPrintResult(false, "未知打印机状态");
                        break;
                    default:
                        callback.onPrintResult(false, "发送数据失败");
                        break;
                }
            }
            return;
        }

        LogUtil.logTagged("SpdService", "printImage:" + filePath);

        // A missing file is reported as a failure too.
        if(!new File(filePath).exists()) {
            if (callback != null) {
                callback.onPrintResult(false, "文件不存在");
            }
            return;
        }

        Bitmap b = BitmapFactory.decodeFile(filePath);
        if(b == null) {
            if(callback != null) {
                callback.onPrintResult(false, "图片为空");
            }
            return;
        }

        LogUtil.logTagged("SpdService", "打印开始:大小" + b.getWidth() + "," + b.getHeight());
        // Both sides are halved by integer division, so 1001x400 becomes 500x200, and brightness
        // is then raised by 40 before printing.
        Bitmap b2 = WatermarkImage.scaleBitmap(b, b.getWidth()/2,
                b.getHeight()/2);
        Bitmap b3 = WatermarkImage.adjustBrightness(b2, 40);
        printer.printBitmap(b3, 3, 0, 128);
        // The same sendCommand(1, 3) call also ends the invoice path.
        printer.sendCommand(1, 3);
        // Success is reported once the commands are sent.
        if (callback != null) {
            callback.onPrintResult(true, "");
        }
    }

    @Override
    public void printInvoice(List<InvoiceTextResponse> datas) {
        if (printer == null) {
            if (callback != null) {
                callback.onPrintResult(false, "打印机未就绪");
            }
            return;
        }
        // Alignment is sent as command 2 with 1 for center, 0 for left and 2 for anything else,
        // including null.
        for(InvoiceTextResponse data : datas) {
            if("text".equals(data.getType())) {
                if("center".equals(data.getAlign())) {
                    printer.sendCommand(2, 1);
                } else if("left".equals(data.getAlign())) {
                    printer.sendCommand(2, 0);
                } else {
                    printer.sendCommand(2, 2);
                }
                // Font size 1 is used for every size other than s, and the bold flag becomes 1 or
                // 0.
                int size = 0;

                if(!"s".equals(data.getSize())) {
                    size = 1;
                }
                printer.setFont(0, size, size, Boolean.valueOf(data.getIsBold()) ? 1:0, 0);
                printer.printText(data.getContent() + "\n");
            }  else if("image".equals(data.getType())) {
                // An image entry without a QR code URL prints nothing.
                if(TextUtils.isEmpty(data.getQrCodeUrl())) {
                    continue;
                }

                // QR entries are centred and sent as a PrintCommand carrying the URL.
                printer.sendCommand(2, 1);
                PrintCommand printCommand = new PrintCommand((byte) 102,
                        2, 3,
                        6, data.getQrCodeUrl());
                printer.print(printCommand);
            }  else if("line".equals(data.getType())) {
                printer.printText("--------------------------------\n");
            }
        }
        printer.sendCommand(1, 3);
        // Success is reported without reading the printer state, unlike printImage.
        if (callback != null) {
            callback.onPrintResult(true, "");
        }
    }
}
