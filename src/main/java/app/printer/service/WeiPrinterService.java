/*
 * Prints through a PlayerApi handle obtained from WeiposServiceManager. Invoices become a series
 * of play calls for text and printImageData calls for PNG-encoded images. init connects the
 * service, and once it reports connected, connectPrinter stores the handle and installs a listener
 * that turns printer event codes into results on the inherited callback. Printing methods use
 * printer directly, so they need that connection first. Text is aligned by space padding measured
 * with getTextWidth, and every print method ends with a feed of blank lines and a stop call.
 */
package app.printer.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import sdk.api.PlayerApi;
import sdk.api.ServiceCallbackApi;
import sdk.api.ServiceConnector;
import app.peripheral.WeiposServiceManager;

import app.util2.LogUtil;
import app.util2.QrCodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class WeiPrinterService extends BasePrintService {

    /**
     * Created lazily by getInstance under a class-level lock.
     */
    public static WeiPrinterService instance;
    /**
     * Null until connectPrinter runs after the service connects.
     */
    public PlayerApi printer;

    public static WeiPrinterService getInstance(){
        if(instance==null){
            synchronized(WeiPrinterService.class){
                if(instance == null){
                    instance = new WeiPrinterService();
                }
            }
        }
        return instance;
    }

    public void init(Context mContext) {
        // The connection is asynchronous. Success goes on to connectPrinter, and a failure reports
        // false with the service's message.
        WeiposServiceManager.getInstance().init(mContext, new ServiceConnector.ServiceConnectorCallback() {
            @Override
            public void onConnected() {
                LogUtil.logTagged("WeiService","onInitOk--------------");
                connectPrinter();
            }

            @Override
            public void onConnectFailed(String msg) {
                LogUtil.logTaggedJson("WeiService","onError--------------"+msg);
                if(callback != null){
                    callback.onPrintResult(false, msg);
                }
            }

            @Override
            public void onDestroy() {
                LogUtil.logTaggedJson("WeiService","onDestroy--------------");
            }
        });
    }

    /**
     * Destroys the shared service manager; the printer field keeps its last handle.
     */
    public void release(Context mContext) {
        WeiposServiceManager.getInstance().destroy();
    }

    /**
     * Counts one unit for each character isAsciiChar accepts (any char below 128 here) and two for
     * others, so "Ab 1" measures 4 and each non-ASCII character adds 2.
     */
    public final int getTextWidth(String text){
        if(text==null){
            return 0;
        }
        char[] chars = text.toCharArray();
        int width = 0;
        for(int i=0;i<chars.length;i++){
            width++;
            if(!isAsciiChar(chars[i])){
                //倍宽
                width++;
            }
        }
        return width;
    }

    @Override
    public void printImage(String imagePath) {
        // A missing file reports false; an existing file that does not decode returns before
        // anything is printed.
        if(!new File(imagePath).exists()){
            if(callback != null){
                callback.onPrintResult(false, "文件不存在");
            }
            return;
        }
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if(image==null){
            return;
        }

        // printImageData is given PNG bytes, so the decoded bitmap is re-encoded before it is
        // printed centered.
        byte[] buf = bitmapToPng(image);
        printer.printImageData(buf, ServiceCallbackApi.TextAlign.CENTER);
        // Five newlines feed the paper past the image. printLine already stops after playing, and
        // stop is called again here.
        printLine("\n\n\n\n\n");
        printer.stop();
    }

    public final boolean isAsciiChar(char c){
        // True for every char code from 0 to 127.
        return (c/128==0);
    }

    public final void connectPrinter() {
        printer = WeiposServiceManager.getInstance().connect();
        // Code 3 is the only success. Codes 0, 1, 2, 4, 6 and 8 report failure with a message, and
        // any other code is ignored.
        printer.setOnEventListener((code, msg) -> {
            switch (code) {
                case 0:
                    if(callback != null){
                        callback.onPrintResult(false, "打印机未知错误");
                    }
                    break;
                case 1:
                    if(callback != null){
                        callback.onPrintResult(false, "打印机缺纸");
                    }
                    break;
                case 2:
                    if(callback != null){
                        callback.onPrintResult(false, "打印机卡纸");
                    }
                    break;
                case 3:
                    if(callback != null){
                        callback.onPrintResult(true, "");
                    }
                    break;
                case 4:
                    if(callback != null){
                        callback.onPrintResult(false, "打印机高温");
                    }
                    break;
                case 8:
                    if(callback != null){
                        callback.onPrintResult(false, "打印失败");
                    }
                    break;
                case 6:
                    if(callback != null){
                        callback.onPrintResult(false, "连接打印机失败");
                    }
                    break;
            }
        });
    }


    /**
     * Encodes at quality 100 into an in-memory buffer and returns its bytes.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * Plays the text at medium size without bold.
     */
    public final void printLine(String content) {
        printText(content, FONTSIZE_MEDIUM, false);
    }

    /**
     * Size keys for printText, which maps each to a PlayerApi font size.
     */
    private final static int FONTSIZE_SMALL = 0;
    private final static int FONTSIZE_MEDIUM = 1;
    private final static int FONTSIZE_LARGE = 2;
    private final static int FONTSIZE_EXTRALARGE = 3;

    /**
     * Unknown fontSize values fall back to MEDIUM. Each call plays the text and then stops the
     * printer.
     */
    public final void printText(String content, int fontSize, boolean isBold) {
        PlayerApi.FontSize size = PlayerApi.FontSize.MEDIUM;
        switch (fontSize) {
            case FONTSIZE_SMALL:
                size = PlayerApi.FontSize.SMALL;
                break;
            case FONTSIZE_MEDIUM:
                size = PlayerApi.FontSize.MEDIUM;
                break;
            case FONTSIZE_LARGE:
                size = PlayerApi.FontSize.LARGE;
                break;
            case FONTSIZE_EXTRALARGE:
                size = PlayerApi.FontSize.EXTRALARGE;
                break;
        }
        printer.play(content, PlayerApi.PlayMode.SONG, size, isBold ? PlayerApi.FontStyle.BOLD : PlayerApi.FontStyle.NORMAL);
        printer.stop();
    }

    @Override
    public void printInvoice(List<InvoiceTextResponse> response) {
        // Volume is lowered before any entry is played.
        printer.setVolume(0.2);
        for(InvoiceTextResponse res : response){
            if("text".equals(res.getType())){
                boolean isSmall = "s".equals(res.getSize());
                String content = res.getContent();
                //小字每行取32字宽，大字取16字宽
                int blockSize = (isSmall?32:16) - getTextWidth(content);
                if("center".equals(res.getAlign())){
                    //居中对齐
                    LogUtil.logTagged("WeiService","居中--------------"+blockSize);
                    // Half the free width, rounded down, is prepended as spaces, so 22 gives 11
                    // spaces. The padded string replaces content, which the wrap branch below then
                    // measures.
                    content = indent((int) (blockSize/2.0))+content;
                }else if("left".equals(res.getAlign())){
                    //居左对齐，默认就是这样的

                }else{
                    LogUtil.logTagged("WeiService","居右--------------"+blockSize);
                    // Any align value other than center and left, null included, pads with the
                    // full free width.
                    content = indent(blockSize)+content;
                }

                // An overflowing line has a negative blockSize, and indent adds nothing for a
                // negative width, so content is still the raw text here.
                if(blockSize<0){//过长换行
                    if("center".equals(res.getAlign())){
                        // Splits by width: the fewest trailing chars that let line1 fit the line
                        // go to line2.
                        int startIdx = 0;
                        // For example, a small 40-unit ASCII line stops at startIdx 8, so line1
                        // keeps 32 characters and line2 gets the last 8.
                        while(getTextWidth(content.substring(0,content.length()-startIdx)) > (isSmall?32:16)){
                            startIdx++;
                        }
                        String line1 = content.substring(0,content.length()-startIdx);
                        String line2 = content.substring(content.length()-startIdx);
                        //居中对齐，再计算一次
                        blockSize = (isSmall?32:16) - getTextWidth(line2);
                        line2 = indent((int) (blockSize/2.0))+line2;

                        // Small entries play at MEDIUM and other entries at EXTRALARGE; bold
                        // follows getIsBold.
                        printer.play(line1 + "\n", PlayerApi.PlayMode.SONG,
                                isSmall ? PlayerApi.FontSize.MEDIUM : PlayerApi.FontSize.EXTRALARGE,
                                Boolean.valueOf(res.getIsBold()) ? PlayerApi.FontStyle.BOLD : PlayerApi.FontStyle.NORMAL);
                        printer.play(line2 + "\n", PlayerApi.PlayMode.SONG,
                                isSmall ? PlayerApi.FontSize.MEDIUM : PlayerApi.FontSize.EXTRALARGE,
                                Boolean.valueOf(res.getIsBold()) ? PlayerApi.FontStyle.BOLD : PlayerApi.FontStyle.NORMAL);
                    }else{
                        // Overflowing left- or right-aligned entries are sent as a single string.
                        printer.play(content + "\n", PlayerApi.PlayMode.SONG,
                                isSmall ? PlayerApi.FontSize.MEDIUM : PlayerApi.FontSize.EXTRALARGE,
                                Boolean.valueOf(res.getIsBold()) ? PlayerApi.FontStyle.BOLD : PlayerApi.FontStyle.NORMAL);
                    }
                }else{
                    printer.play(content + "\n", PlayerApi.PlayMode.SONG,
                            isSmall ? PlayerApi.FontSize.MEDIUM : PlayerApi.FontSize.EXTRALARGE,
                            Boolean.valueOf(res.getIsBold()) ? PlayerApi.FontStyle.BOLD : PlayerApi.FontStyle.NORMAL);
                }
            }else if("image".equals(res.getType())){
                // Image entries print only a centered, PNG-encoded 300x300 QR code, and only when
                // qrCodeUrl is not empty.
                if(!TextUtils.isEmpty(res.getQrCodeUrl())){
                    Bitmap bitmap = QrCodeUtils.createQrCode(res.getQrCodeUrl(),300,300);
                    LogUtil.logTagged("WeiService", "打印开始:大小" + bitmap.getWidth() + "," +bitmap.getHeight());
                    byte[] buf = bitmapToPng(bitmap);
                    printer.printImageData(buf, ServiceCallbackApi.TextAlign.CENTER);
                }
            }else if("line".equals(res.getType())){
                // Line entries play 32 dashes at medium size.
                printer.play("--------------------------------\n", PlayerApi.PlayMode.SONG,
                        PlayerApi.FontSize.MEDIUM, PlayerApi.FontStyle.NORMAL);
            }
        }
        // Ends the job with five blank lines; the job's result reaches callback only through the
        // listener set in connectPrinter.
        printLine("\n\n\n\n\n");
        printer.stop();
    }

    /**
     * Emits one space per unit, and a space measures one unit in this class; a zero or negative
     * width gives an empty string.
     */
    public final String indent(int indentWidth){
        String str = "";
        for(int i=0;i<indentWidth;i++){
            str += " ";
        }
        return str;
    }
}
