/*
 * Stand-in for the thermal printer SDK's USB port (printer.port.UsbPort): talks to the first USB
 * printer (interface class 7) that the app may use, over its bulk endpoints; what it sends is kept
 * as in every PrinterPort. With no USB printer attached, open() fails.
 */
package printer.port;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import printer.PrinterPort;

public class UsbPort extends PrinterPort {
    public final Context context;
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint out;
    public UsbEndpoint in;
    public volatile boolean busy;
    public volatile boolean pending;

    public UsbPort(Context context) {
        this.context = context;
    }

    @Override
    public boolean open() {
        if (context == null) return false;
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) return false;
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface candidate = device.getInterface(i);
                if (candidate.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER || !manager.hasPermission(device)) {
                    continue;
                }
                UsbDeviceConnection opened = manager.openDevice(device);
                if (opened == null || !opened.claimInterface(candidate, true)) continue;
                for (int e = 0; e < candidate.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = candidate.getEndpoint(e);
                    if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) out = endpoint;
                    else in = endpoint;
                }
                connection = opened;
                usbInterface = candidate;
                return out != null;
            }
        }
        return false;
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        connection = null;
        out = null;
        in = null;
    }

    @Override
    public int write(byte[] data) {
        if (connection == null || out == null) return -1;
        busy = true;
        try {
            int sent = connection.bulkTransfer(out, data, data.length, 5000);
            if (sent > 0) keep(data, sent);
            return sent;
        } finally {
            busy = false;
        }
    }

    @Override
    public int read(byte[] buffer) {
        if (connection == null || in == null) return 0;
        return Math.max(0, connection.bulkTransfer(in, buffer, buffer.length, 200));
    }

    /**
     * Sends one job's data collected from the print service (flag: 0 USB, 1 network, 2
     * Bluetooth). Returns true when the send failed and the connection should be closed.
     */
    public boolean sendWithFlag(int flag, byte[] data) {
        pending = true;
        try {
            return data == null || write(data) < 0;
        } finally {
            pending = false;
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isPending() {
        return pending;
    }
}
