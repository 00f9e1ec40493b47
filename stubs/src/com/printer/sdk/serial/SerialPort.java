/*
 * Stand-in for the thermal printer SDK's serial port (com.printer.sdk.serial.SerialPort): reads and
 * writes the printer's serial device file (the line settings are left as the device has them);
 * what it sends is kept as in every PrinterPort. A device file that cannot be opened fails the
 * constructor.
 */
package com.printer.sdk.serial;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import printer.PrinterPort;

public class SerialPort extends PrinterPort {
    public final File device;
    public final int baudrate;
    public final Handler handler;
    public FileInputStream in;
    public FileOutputStream out;

    public SerialPort(File device, int baudrate, int dataBits, int stopBits, Handler handler) throws IOException {
        this.device = device;
        this.baudrate = baudrate;
        this.handler = handler;
        in = new FileInputStream(device);
        out = new FileOutputStream(device);
    }

    @Override
    public boolean open() {
        return in != null && out != null;
    }

    @Override
    public void close() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
        in = null;
        out = null;
    }

    @Override
    public int write(byte[] data) {
        if (out == null) return -1;
        try {
            out.write(data);
            out.flush();
            keep(data, data.length);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        if (in == null) return -1;
        try {
            return in.available() > 0 ? in.read(buffer) : 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
