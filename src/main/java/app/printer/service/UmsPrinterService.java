/*
 * Prints through a PrinterManager kept in a static field, laying out each job as one page of
 * pixel-positioned drawing and then printing that page. printImage and printInvoice run the
 * blocking printFile and printInvoiceLines on an io thread. They hold the class lock so only one
 * job talks to the printer at a time, and they deliver true on the main thread only when the
 * worker returns 0. Invoice text is aligned by padding with spaces, and getTextWidth counts
 * characters that isAsciiChar accepts as one unit and all others as two. The latest subscription
 * is kept so onDestroy2 can dispose it.
 */
package app.printer.service;

import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util2.LogUtil;
import app.util2.QrCodeUtils;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public final class UmsPrinterService extends BasePrintService {

    public static UmsPrinterService instance;
    /**
     * Holds the most recent job's subscription, which onDestroy2 disposes.
     */
    public Disposable subscription;
    /**
     * Opened on first use by getPrinterManager and reused by later jobs.
     */
    public static PrinterManager printerManager;

    public static UmsPrinterService getInstance(){
        if(instance==null){
            synchronized(UmsPrinterService.class){
                if(instance == null){
                    instance = new UmsPrinterService();
                }
            }
        }
        return instance;
    }

    @Override
    public void printImage(String imagePath) {
        // A nonzero return, such as printFile's -1, or any exception from the worker reaches
        // callback as false with an empty message.
        subscription = Observable.create((ObservableOnSubscribe<Boolean>) e -> { synchronized (UmsPrinterService.class) { e.onNext(printFile(imagePath)==0); } })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> callback.onPrintResult(aBoolean, ""), throwable -> callback.onPrintResult(false, ""));
    }

    @Override
    public void printInvoice(List<InvoiceTextResponse> response) {
        subscription = Observable.create((ObservableOnSubscribe<Boolean>) e -> { synchronized (UmsPrinterService.class) { e.onNext(printInvoiceLines(response)==0); } })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> callback.onPrintResult(aBoolean, ""), throwable -> callback.onPrintResult(false, ""));
    }

    /**
     * Returns -1 for an empty path, a missing or zero-length file, a nonzero printer status or an
     * undecodable image; otherwise it returns the status from printPage.
     */
    public static int printFile(String imagePath) {
        // 参数检查
        if (TextUtils.isEmpty(imagePath)||!new File(imagePath).exists()||new File(imagePath).length()==0) {
            LogUtil.logParkingWarning("文件打印路径为空或者大小为0");
            return -1;
        }

        PrinterManager manager = getPrinterManager();
        int status = manager.getStatus();
        // 检查打印机状态
        if (status != 0) {
            return -1;
        }

        //像素点，宽度
        manager.setupPage(384, -1);

        // 绘制图片
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if(bmp == null) {
            return -1;
        }

        // Halves both dimensions with filtering; for example, a 768-pixel-wide image becomes 384
        // pixels wide, the page width set above.
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        Bitmap bitmap2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        manager.drawBitmap(bitmap2, 0, 0);
        // The source bitmap is recycled once the scaled copy exists, since only the copy was
        // drawn.
        bmp.recycle();
        status = manager.printPage(0);
        // Paper is fed after printing, whatever status printPage returned.
        manager.paperFeed(16);

        return status;
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        if(subscription!=null&&!subscription.isDisposed()){
            subscription.dispose();
        }
    }

    /**
     * Lays out the page top to bottom, with graphicHeight as the y offset for the next item. A
     * nonzero getStatus is returned unchanged before anything is drawn.
     */
    public final int printInvoiceLines(List<InvoiceTextResponse> response){
        PrinterManager manager = getPrinterManager();
        //打印浓度
        manager.setGrayLevel(4);

        // 检查打印机状态
        int status = manager.getStatus();
        if (status != 0) {
            return status;
        }
        // 绘制文字
        //像素点，宽度
        manager.setupPage(384, -1);

        int graphicHeight = 0;
        for(InvoiceTextResponse res : response){
            if("text".equals(res.getType())){
                boolean isSmall = "s".equals(res.getSize());
                Boolean isBold = Boolean.valueOf(res.getIsBold());
                //小字每行取32字宽，大字取16字宽
                String content = res.getContent();
                // blockSize is the free width left on the line. For a small entry "ABC" it is
                // 32-3=29, and it goes negative when the text is wider than the line.
                int blockSize = (isSmall?32:16) - getTextWidth(content);
                String alignedContent;
                if("center".equals(res.getAlign())){
                    //居中对齐
                    LogUtil.logTagged("UmsService","居中--------------," + blockSize);
                    // Centering pads with half the free width, rounded down. indent emits two
                    // spaces per unit, so blockSize 29 gives indent(14), which is 28 spaces.
                    alignedContent = indent((int) (blockSize/2.0))+content;
                }else if("left".equals(res.getAlign())){
                    //居左对齐，默认就是这样的
                    alignedContent = content;
                }else{
                    LogUtil.logTagged("UmsService","居右--------------," + blockSize);
                    // Any align value other than center and left, null included, right-aligns by
                    // padding with the full free width.
                    alignedContent = indent(blockSize)+content;
                }

                // When the text overflows, the padded alignedContent is not used; the raw text is
                // broken into lines instead.
                if(blockSize<0){//过长换行

                    LogUtil.logTagged("UmsService","blockSize:" + blockSize);
                    StringBuffer contentStr = new StringBuffer(content);

                    int counter = 0;
                    // Walks the text, adding each character's width to a running count. Where the
                    // count passes the line width, it inserts a line break and restarts the count.
                    for(int ii=0;ii<content.length();ii++){
                        int strLen = getTextWidth(contentStr.substring(ii,ii+1));
                        counter = counter + strLen;
                        if(counter>(isSmall?32:16)){
                            contentStr.insert(ii,"\n");
                            counter = 0;
                        }
                    }

                    // Only the last line is re-centered, using the free width left after it.
                    if("center".equals(res.getAlign())){
                        //最后一行计算出居中对齐
                        String[] contentArr = contentStr.toString().split("\n");

                        String lastLine = contentArr[contentArr.length-1];
                        blockSize = (isSmall?32:16) - getTextWidth(lastLine);
                        contentStr.insert(contentStr.lastIndexOf("\n")+1,indent((int) (blockSize/2.0)));
                    }

                    contentStr.append("\n");
                    LogUtil.logTagged("UmsService","length:"+getTextWidth(content)+",前"+graphicHeight+",contentStr:"+contentStr.toString());
                    // The wrapped block moves the y offset down by the height drawText returns,
                    // and then 56 is subtracted.
                    graphicHeight = graphicHeight + manager.drawText(contentStr.toString()+ "\n", 0, graphicHeight, "", isSmall?24:48, isBold, false, 0);
                    graphicHeight = graphicHeight - 56;
                    LogUtil.logTagged("UmsService","length:"+getTextWidth(content)+",后"+graphicHeight);
                }else{
                    LogUtil.logTagged("UmsService","#length:"+getTextWidth(content)+",前"+graphicHeight);
                    // A single-line entry moves the y offset down by half the height drawText
                    // returns.
                    graphicHeight = graphicHeight + manager.drawText(alignedContent+ "\n", 0, graphicHeight, "", isSmall?24:48, isBold, false, 0)/2;
                    LogUtil.logTagged("UmsService","#length:"+getTextWidth(content)+",后"+graphicHeight);
                }
            }else if("image".equals(res.getType())){
                if(!TextUtils.isEmpty(res.getQrCodeUrl())){
                    Bitmap bitmap = QrCodeUtils.createQrCode(res.getQrCodeUrl(),300,300);
                    LogUtil.logTagged("UmsService", "打印开始:大小" + bitmap.getWidth() + "," +bitmap.getHeight()+","+graphicHeight);
                    //传入的是图片的左上角
                    graphicHeight = graphicHeight + manager.drawBitmap(bitmap, 30, graphicHeight);
                    graphicHeight += bitmap.getHeight();
                }
            }else if("line".equals(res.getType())){
                graphicHeight = graphicHeight + manager.drawText("-------------------------------------------------\n", 0, graphicHeight, "", 24, false, false, 0)/2;
            }
        }
        // The page is printed once, after all entries are drawn, and then paper is fed; the
        // printPage status becomes the method's result.
        status = manager.printPage(0);
        manager.paperFeed(16);
        return status;
    }

    /**
     * Returns two spaces per unit. A zero or negative width gives an empty string, so overflowing
     * lines get no padding.
     */
    public final String indent(int indentWidth){
        String str = "";
        for(int i=0;i<indentWidth;i++){
            str += "  ";
        }
        return str;
    }

    /**
     * Creates and opens the manager on the first call and returns the same open instance
     * afterwards.
     */
    public static PrinterManager getPrinterManager(){
        if(printerManager==null){
            printerManager = new PrinterManager();
            printerManager.open();
        }
        return printerManager;
    }

    /**
     * Counts one unit for each character isAsciiChar accepts and two for any other. "A-1 B"
     * measures 1+1+1+2+1=6, and null measures 0.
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

    public final boolean isAsciiChar(char c){
        // Accepts only '-' through '9', which covers '.', '/' and the digits, plus ASCII letters;
        // spaces and any other punctuation count as double width.
        return (c>='-')&&(c<='9')||(c>='A')&&(c<='Z')||(c>='a')&&(c<='z');
    }
}
