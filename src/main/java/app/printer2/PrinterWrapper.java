/*
 * Wraps a SerialPrinter behind the PrinterDevice interface and forwards open, close, read and
 * state checks to it. send adds a null guard and a length log before writing. Callers must open
 * first, since reads and writes go through the device's streams.
 */
package app.printer2;

import android.os.Handler;

import java.io.File;
import java.io.Serializable;

/**
 * 描述：打印机实例
 */
public class PrinterWrapper implements Serializable {
    /**
     * Static switch read by PrinterLog; setting it to false silences every PrinterLog.log call.
     */
    public static boolean debugEnabled = true;
    public static String TAG = "PrinterInstance";
    public String charset = "gbk";//默认打印编码
    public PrinterDevice device;

    public PrinterWrapper(File file, int baudRate, Handler handler) {
        device = new SerialPrinter(file, baudRate, handler);
    }

    public void close() {
        device.close();
    }

    public String getCharset() {
        return charset;
    }

    /**
     * 描述：判断设备是否连接正常
     *
     * @return
     */
    public boolean isConnected() {
        return device.getState() == 101; // 101：已连接
    }

    /**
     * 描述：打开打印机
     */
    public void open() {
        device.open();
    }

    /**
     * 描述： 读取打印机Response
     *
     * @return 默认为null
     */
    public byte[] read() {
        return device.read();
    }

    /**
     * 描述：发送printer
     *
     * @param data
     * @return
     */
    public int send(byte[] data) {
        if (data != null) {
            PrinterLog.log(TAG, "sendByteData length is: " + data.length);
            return device.write(data);
        }
        // Null data never reaches the device; -1 matches the failure code SerialPrinter.write
        // returns on an IOException.
        return -1;
    }
}
