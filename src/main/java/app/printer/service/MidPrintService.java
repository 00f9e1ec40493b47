/*
 * Drives a printer reached through Printer2. init connects and routes both connection messages and
 * print results into the shared callback as a success flag plus a message. printImage halves an
 * image file's size, brightens it and queues it with a trailing newline. printInvoice turns
 * invoice entries into text, QR code bitmaps and separator rows inside one PrintContent. Both hand
 * their content to Printer2.print and return at once, so the outcome arrives later through the
 * result listener registered in init. The service is a lazily created process-wide singleton.
 */
package app.printer.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.printer.BitmapData;
import app.printer.PrintContent;
import app.printer.Printer2;
import app.printer.TextData;
import app.util2.LogUtil;
import app.util2.QrCodeUtils;
import app.util2.WatermarkImage;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class MidPrintService extends BasePrintService {
    public static MidPrintService instance;

    /**
     * Creates the instance on first use, with a second null check inside the class lock.
     */
    public static MidPrintService getInstance() {
        if (instance == null) {
            synchronized (MidPrintService.class) {
                if (instance == null) {
                    instance = new MidPrintService();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        LogUtil.logTagged("MidService", "initSdk");
        // Connection messages are handled on the main thread. The callback is read as each message
        // arrives, so setCallback may be called after init. Message 102 reports a failure, and 101
        // or any other code produces no callback call.
        Printer2.connect(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                LogUtil.logTagged("MidService", "打印机连接:" + m.what);

                if (callback == null) {
                    return;
                }

                switch (m.what) {
                    case 101:
                        break;
                    case 102:
                        callback.onPrintResult(false, "打印机连接失败！");
                        break;
                }
            }
        }, (command, errorCode, errorMsg) -> {
            LogUtil.logTagged("MidService", "打印结果：" + command);

            if (callback == null) {
                return;
            }

            // Each listed command maps to one callback call, and only PRINT_OK reports success.
            // PRINT_FAILED appends the error code to its message, and a command not listed here
            // produces no callback call.
            switch (command) {
                case NO_CONTENT:
                    callback.onPrintResult(false, "打印内容为空");
                    break;
                case PRINTER_CLOSED:
                    callback.onPrintResult(false, "打印机已关闭");
                    break;
                case SEND_DATA_FAILED:
                    callback.onPrintResult(false, "发送数据至打印机失败");
                    break;
                case NO_PAPER:
                    callback.onPrintResult(false, "打印机缺纸");
                    break;
                case PRINT_FAILED:
                    callback.onPrintResult(false, "打印失败,错误码：" + errorCode);
                    break;
                case PRINT_OK:
                    callback.onPrintResult(true, "");
                    break;
                case BLACK_FLAG_NOT_FOUND:
                    callback.onPrintResult(false, "未检测到标签间隔");
                    break;
            }
        });
    }

    public void destroy(Context context) {
        Printer2.disconnect(context);
    }

    @Override
    public void printImage(String filePath) {
        LogUtil.logTagged("MidService", "printImage:" + filePath);

        // A missing file is reported through the callback, like a file that fails to decode.
        if(!new File(filePath).exists()) {
            if(callback != null) {
                callback.onPrintResult(false, "图片不存在");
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

        LogUtil.logTagged("MidService", "打印开始:大小" + b.getWidth() + "," + b.getHeight());
        // Halves both dimensions with integer division before brightening, so an 801x600 file is
        // printed at 400x300.
        Bitmap b2 = WatermarkImage.scaleBitmap(b, b.getWidth()/2,
                b.getHeight()/2);
        Bitmap b3 = WatermarkImage.adjustBrightness(b2, 40);
        BitmapData bitmap = new BitmapData(b3, 20, 0);
        TextData text = new TextData("\n", 15, 0, 0, false,
                false, false, false);

        PrintContent content = new PrintContent();
        content.add(bitmap);
        content.add(text);
        // Printing is asynchronous: success or failure is reported by the listener registered in
        // init, not by this method.
        Printer2.print(content, 56, 100, "普通纸图片打印", true);
    }

    @Override
    public void printInvoice(List<InvoiceTextResponse> datas) {
        PrintContent content = new PrintContent();
        TextData text;
        BitmapData bitmap;

        // Entries are handled by type, and an entry whose type is not text, image or line is
        // skipped without output.
        for(InvoiceTextResponse data : datas) {
            if("text".equals(data.getType())) {
                // Alignment defaults to 2 for any value other than center (1) or left (0),
                // including null.
                int align = 2;

                if("center".equals(data.getAlign())) {
                    align = 1;
                } else if("left".equals(data.getAlign())) {
                    align = 0;
                }

                // A newline ends every text entry. Any size other than s, including null, sets
                // both flags that follow the bold flag.
                text = new TextData(data.getContent() + "\n", 15, align, 0,
                        Boolean.valueOf(data.getIsBold()), !"s".equals(data.getSize()),
                        !"s".equals(data.getSize()), false);
                content.add(text);
            }  else if("image".equals(data.getType())) {
                // An image entry without a QR code URL prints nothing; otherwise the URL is
                // rendered as a 300 by 300 QR code.
                if(TextUtils.isEmpty(data.getQrCodeUrl())) {
                    continue;
                }

                Bitmap b = QrCodeUtils.createQrCode(data.getQrCodeUrl(),
                        300, 300);
                LogUtil.logTagged("MidService",
                        "打印开始:大小" + b.getWidth() + "," + b.getHeight());
                bitmap = new BitmapData(b, 20, true);
                content.add(bitmap);
            }  else if("line".equals(data.getType())) {
                text = new TextData("--------------------------------\n", 15,
                        0, 0, false, false, false, false);
                content.add(text);
            }
        }

        // A blank line is appended after all entries, so even an empty list sends content to the
        // printer.
        text = new TextData("\n", 15, 0, 0, false,
                false, false, false);
        content.add(text);
        Printer2.print(content, 56, 100, "普通纸图片打印", true);
    }
}
