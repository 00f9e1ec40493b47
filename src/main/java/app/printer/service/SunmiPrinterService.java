/*
 * Drives a printer SDK service that is bound once and shared as a single BasePrintService. init
 * starts the bind, the connect callback stores the delivered SunmiPrinterApi and registers it, and
 * disconnect clears it and resets status. printImage and printInvoice send a series of commands
 * through that stored api and end with a five-line feed; the callback on that feed is what reports
 * the job's outcome to the inherited callback. Both printing methods use printerService directly,
 * so onConnected must have run first, and release unbinds and clears it.
 */
package app.printer.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;

import sunmi.printer.sdk.api.PrinterConnectCallback;
import sunmi.printer.sdk.api.PrinterSdkException;
import sunmi.printer.sdk.api.PrinterServiceBinder;
import sunmi.printer.sdk.api.PrintResultCallback;
import sunmi.printer.sdk.api.SunmiPrinterApi;

import app.util2.WatermarkImage;
import app.util2.QrCodeUtils;
import app.util2.LogUtil;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class SunmiPrinterService extends BasePrintService {

    /**
     * Created lazily by getInstance, where the class-level lock allows only one construction when
     * several threads pass the first null check together.
     */
    public static SunmiPrinterService instance;
    /**
     * Set by onConnected and cleared by onDisconnected and release; null until the service
     * connects.
     */
    public SunmiPrinterApi printerService;
    /**
     * Becomes true only when bindService returns without throwing; release reads it to decide
     * whether to unbind.
     */
    private boolean bound;
    //打印机状态
    public int status;
    /**
     * The value status is reset to on disconnect.
     */
    public static int defaultStatus = 3;

    public static SunmiPrinterService getInstance(){
        if(instance==null){
            synchronized(SunmiPrinterService.class){
                if(instance == null){
                    instance = new SunmiPrinterService();
                }
            }
        }
        return instance;
    }

    /**
     * The bind is asynchronous and the api object arrives later through sdkCallback.onConnected,
     * so printing right after init may find printerService still null. A PrinterSdkException is
     * only printed and leaves bound false.
     */
    public void init(final Context mContext){
        LogUtil.logTagged("SunmiService", "initSdk");
        try {
            PrinterServiceBinder.getInstance().bindService(mContext,sdkCallback);
            bound = true;
        } catch (PrinterSdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the api with the binder singleton; onConnected calls it with the api just
     * delivered, and failures are only printed.
     */
    public final void bindPrinter(SunmiPrinterApi printerService) {
        try {
            PrinterServiceBinder.getInstance().registerPrinter(printerService);
        } catch (PrinterSdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same callback object is passed to bindService and unbindService.
     */
    public PrinterConnectCallback sdkCallback = new PrinterConnectCallback() {
        @Override
        public void onConnected(SunmiPrinterApi iPrinterService) {
            printerService = iPrinterService;
            bindPrinter(iPrinterService);
        }

        @Override
        public void onDisconnected() {
            // Clearing the api and restoring the default status marks the printer unusable until
            // the next onConnected.
            printerService = null;
            status = defaultStatus;
        }
    };

    /**
     * Unbinds only while bound. Clearing the flag makes a second release a no-op.
     */
    public void release(Context mContext){
        try {
            if (bound){
                bound = false;
                PrinterServiceBinder.getInstance().unbindService(mContext,sdkCallback);
            }
            printerService = null;
        } catch (PrinterSdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printImage(String imagePath) {
        LogUtil.logTagged("SunmiService", "printImage:" + imagePath);
        // A missing file reports false, as an undecodable file does.
        if(!new File(imagePath).exists()){
            if(callback != null){
                callback.onPrintResult(false, "文件不存在");
            }
            return;
        }
        // decodeFile yields null for a file that exists but is not an image, and that case gets
        // its own failure message.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if(image==null){
            if(callback != null){
                callback.onPrintResult(false, "图片为空");
            }
            return;
        }

        LogUtil.logTagged("SunmiService", "打印开始:大小" + image.getWidth() + "," +image.getHeight());
        // 缩小一半后打印
        image = WatermarkImage.scaleBitmap(image,image.getWidth()/2,image.getHeight()/2);
        try {
            // The bitmap is sent without a callback; only the lineWrap call that follows carries
            // one, so the job's result is reported from there.
            printerService.printBitmap(image, null);
            // Every SDK callback that fires is forwarded to the caller's callback, with code 0
            // from onPrintResult meaning success. One job can therefore produce more than one
            // report if the SDK calls both onPrintResult and onRunResult.
            printerService.lineWrap(5, new PrintResultCallback() {
                @Override
                public void onPrintResult(int ret, String msg) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onPrintResult,code:" + ret + ",msg:" + msg);
                    if(callback != null){
                        callback.onPrintResult(ret == 0, msg);
                    }
                }

                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onRunResult:" + isSuccess);
                    if(callback != null){
                        callback.onPrintResult(isSuccess, "");
                    }
                }

                @Override
                public void onReturnString(String s) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onReturnString:" + s);
                }

                @Override
                public void onRaiseException(int code, String message) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onRaiseException,code:" + code + ",msg:" + message);
                    if(callback != null){
                        callback.onPrintResult(false, message);
                    }
                }
            });
        } catch (RemoteException e) {
            // A RemoteException from either command ends the job and reports false with the
            // exception message appended.
            if(callback != null){
                callback.onPrintResult(false, "打印异常:"+e.getMessage());
            }
        }

    }

    @Override
    public void printInvoice(List<InvoiceTextResponse> response) {
        try {
            for(InvoiceTextResponse res : response){
                if("text".equals(res.getType())){
                    // left maps to 0 and center to 1; any other value, null included, maps to 2.
                    if("center".equals(res.getAlign())){
                        printerService.setAlignment(1, null);
                    }else if("left".equals(res.getAlign())){
                        printerService.setAlignment(0, null);
                    }else{
                        printerService.setAlignment(2, null);
                    }

                    // Only the size value "s" gives 22; any other size, null included, prints at
                    // 44.
                    boolean isSmall = "s".equals(res.getSize());
                    printerService.setFontSize(isSmall?22.0F:44.0F, null);
                    Boolean isBold = Boolean.valueOf(res.getIsBold());
                    //ESC E n，加粗开关
                    printerService.sendRawData(
                            isBold?new byte[]{0x1b, 0x45, (byte) 1}:new byte[] { 0x1b, 0x45,
                                    (byte) 0 }, null);
                    // The appended newline makes each text entry end its own line.
                    printerService.printText(res.getContent()+"\n", null);
                }else if("image".equals(res.getType())){
                    // Image entries print only a centered 300x300 QR code built from qrCodeUrl; an
                    // entry with an empty or null url prints nothing.
                    if(!TextUtils.isEmpty(res.getQrCodeUrl())){
                        printerService.setAlignment(1, null);
                        Bitmap bitmap = QrCodeUtils.createQrCode(res.getQrCodeUrl(),300,300);
                        LogUtil.logTagged("SunmiService", "打印开始:大小" + bitmap.getWidth() + "," +bitmap.getHeight());
                        printerService.printBitmap(bitmap, null);
                        //换行
                        printerService.printText("\n", null);
                    }
                }else if("line".equals(res.getType())){
                    // Line entries print a fixed run of 32 dashes.
                    printerService.printText("--------------------------------\n", null);
                }
            }

            //最后换5行
            printerService.lineWrap(5, new PrintResultCallback() {
                @Override
                public void onPrintResult(int ret, String msg) throws RemoteException {
                    // Same result forwarding as in printImage: code 0 is success, and each
                    // callback that fires reports to the caller.
                    LogUtil.logTagged("SunmiService", "onPrintResult,code:" + ret + ",msg:" + msg);
                    if(callback != null){
                        callback.onPrintResult(ret == 0, msg);
                    }
                }

                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onRunResult:" + isSuccess);
                    if(callback != null){
                        callback.onPrintResult(isSuccess, "");
                    }
                }

                @Override
                public void onReturnString(String s) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onReturnString:" + s);
                }

                @Override
                public void onRaiseException(int code, String message) throws RemoteException {
                    LogUtil.logTagged("SunmiService", "onRaiseException,code:" + code + ",msg:" + message);
                    if(callback != null){
                        callback.onPrintResult(false, message);
                    }
                }
            });
        } catch (RemoteException e) {
            // A RemoteException partway through skips the remaining entries and reports failure.
            if(callback != null){
                callback.onPrintResult(false, "打印异常:"+e.getMessage());
            }
        }
    }
}
