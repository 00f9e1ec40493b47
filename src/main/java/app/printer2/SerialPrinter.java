/*
 * Drives a printer over a serial port file. open creates the port and takes its streams, write and
 * read move raw bytes through them, and close shuts the streams. The state field holds 101, 102 or
 * 103, and every change goes through setState2, which posts the new code to the optional Handler.
 * open and close depend on each other: reopening closes first, and close keeps 102 after a failed
 * open.
 */
package app.printer2;

import android.os.Handler;
import android.util.Log;

import com.android.print.demo.SerialPortJoyar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述：串口打印机
 * 状态：101 已连接，102 未找到设备，103 未打开
 */
public class SerialPrinter implements PrinterDevice {
    public static String TAG = "SerialportPrinter";
    public File file;
    public int baudRate;
    public int state;
    public Handler handler;
    public SerialPortJoyar serialPort = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;

    public SerialPrinter(File device_file, int baudrate,Handler handler) {
        file = device_file;
        baudRate = baudrate;
        this.handler = handler;
        // Starts at 103, so the first open skips the close step.
        state = 103;
        new vendor.printer.sdk.core.PrinterSdk();
    }

    @Override
    public void open() {//打开
        // Any state besides 103 (connected or not found) closes first, so streams from an earlier
        // open are released before the port is recreated.
        if( state != 103) close();
        try {
            serialPort = new SerialPortJoyar(file, baudRate,0);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            setState2(101);
            Log.i("hhh","1111111111");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("hhh","2222222222");
            // On failure the stream fields are not replaced, and the state becomes 102.
            setState2(102);
        }
    }

    @Override
    public byte[] read() {
        byte[] returnbytes = null;
        byte[] buffer = new byte[1024];

        try {
            Log.i("gf225","printer read *");
            // Reads only when bytes are already waiting, so the call does not block; with nothing
            // pending, or on an IOException, it returns null.
            if (inputStream.available() > 0) {
                Log.i("gf225","printer read **");
                int size = inputStream.read(buffer);
                Log.i("gf225","printer read ***");
                // A full 1024-byte read returns the buffer itself; shorter reads are copied, so
                // reading 10 bytes gives a 10-byte array.
                if(size == 1024) return buffer;
                returnbytes = new byte[size];
                System.arraycopy(buffer, 0, returnbytes, 0, size);//返回长度
            }
            Log.i("gf225","printer read succeed");
        } catch (IOException e) {
            Log.i("gf225","printer read fail");
            e.printStackTrace();
        }
        return returnbytes;
    }

    @Override
    public int getState(){
        return state;
    }

    @Override
    public void close() {
        try {
            if (inputStream != null)  inputStream.close();
            if (outputStream != null) outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Example: open fails and sets 102, close leaves 102, so isConnected stays false and the
        // next open retries.
        if(state != 102) {
            setState2(103);//未找到设备时保持原状态，否则记为未打开
        }
    }

    @Override
    public int write(byte[] data) {
        // Returns 1 after the bytes are written and flushed, and -1 if either step throws
        // IOException.
        int returnstring = -1;

        try {
            Log.i("gf225","printer write *");
            outputStream.write(data);
            Log.i("gf225","printer write **");
            outputStream.flush();
            returnstring = 1;
            Log.i("gf225","printer write succeed");
        } catch (IOException e) {
            Log.i("gf225","printer write fail");
            e.printStackTrace();
        }
        return returnstring;
    }

    /**
     * 改变连接器的状态
     *
     * @param state
     */
    public final synchronized void setState2(int state) {
        PrinterLog.log(TAG, "setState() " + this.state + " -> " + state);
        Log.i("hhh","33333333333:" + this.state + " -> " + state);

        // Equal states return early, so the Handler only gets messages on real transitions, with
        // msg.what set to the new code.
        if (this.state == state) return;
        this.state = state;
        if (handler != null)
            handler.obtainMessage(this.state).sendToTarget();
    }
}
