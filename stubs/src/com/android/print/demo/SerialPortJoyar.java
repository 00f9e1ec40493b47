/*
 * Stand-in for the "mid" terminal's serial port library (com.android.print.demo.SerialPortJoyar):
 * opens the printer's serial device file for reading and writing (the line settings are left as the
 * device has them). A device file that cannot be opened fails the constructor, as a missing port
 * does on the terminal.
 */
package com.android.print.demo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortJoyar {
    public final FileInputStream in;
    public final FileOutputStream out;

    public SerialPortJoyar(File device, int baudrate, int flags) throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new IOException("cannot open serial port " + device);
        }
        in = new FileInputStream(device);
        out = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }
}
