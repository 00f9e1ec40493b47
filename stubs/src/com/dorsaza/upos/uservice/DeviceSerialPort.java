/*
 * Stand-in for the terminal's device service (see DeviceService): one of its serial ports, with its
 * lines looped back: what is sent while connected is what recv receives (recv waits up to its
 * timeout, in milliseconds, for something to arrive, and answers how many bytes it took).
 */
package com.dorsaza.upos.uservice;

import com.dorsaza.upos.uapi.device.serialport.SerialPort;

import java.io.ByteArrayOutputStream;

public class DeviceSerialPort implements SerialPort {
    public final int port;
    /** The device path connected, null when closed. */
    public volatile String path;
    public final ByteArrayOutputStream line = new ByteArrayOutputStream();

    public DeviceSerialPort(int port) {
        this.port = port;
    }

    @Override
    public synchronized int connect(String path) {
        if (path == null) return -1;
        this.path = path;
        return 0;
    }

    @Override
    public synchronized int disconnect() {
        path = null;
        return 0;
    }

    @Override
    public synchronized int send(byte[] data, int length) {
        if (path == null) return -1;
        int count = Math.min(length, data.length);
        line.write(data, 0, count);
        return count;
    }

    @Override
    public int recv(byte[] buffer, int length, long timeout) {
        if (path == null) return -1;
        DeviceService.await(timeout, () -> size() > 0);
        synchronized (this) {
            return take(line, buffer, Math.min(length, buffer.length));
        }
    }

    private synchronized int size() {
        return line.size();
    }

    @Override
    public synchronized void clrBuffer() {
        line.reset();
    }

    /** Moves up to max bytes from the front of the line into buffer; answers how many. */
    static int take(ByteArrayOutputStream line, byte[] buffer, int max) {
        byte[] all = line.toByteArray();
        int count = Math.min(all.length, max);
        System.arraycopy(all, 0, buffer, 0, count);
        line.reset();
        line.write(all, count, all.length - count);
        return count;
    }
}
