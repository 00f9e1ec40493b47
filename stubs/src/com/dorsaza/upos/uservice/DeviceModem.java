/*
 * Stand-in for the terminal's device service (see DeviceService): its dial-up modem. connect dials
 * the first number given (after the outside line when one is needed) and answers 0, or -1 when no
 * number was given; the line loops back: what is sent while connected is what recv receives.
 */
package com.dorsaza.upos.uservice;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.modem.DialParam;
import com.dorsaza.upos.uapi.device.modem.ModemDevice;
import com.dorsaza.upos.uapi.device.modem.ModemDialListenerStub;

import java.io.ByteArrayOutputStream;

public class DeviceModem implements ModemDevice {
    public Bundle config;
    /** The number last dialled. */
    public String dialled;
    public volatile boolean connected;
    public final ByteArrayOutputStream line = new ByteArrayOutputStream();

    @Override
    public synchronized void init(Bundle config) {
        this.config = config;
        connected = false;
        line.reset();
    }

    @Override
    public void connect(DialParam param, ModemDialListenerStub listener) throws RemoteException {
        String number = param.phoneNumber1;
        if (number == null || number.isEmpty()) number = param.phoneNumber2;
        if (number == null || number.isEmpty()) number = param.phoneNumber3;
        if (number == null || number.isEmpty()) {
            listener.onConnectResult(-1);
            return;
        }
        dialled = (param.needOutLine && param.outLineNumber != null ? param.outLineNumber + "," : "") + number;
        connected = true;
        listener.onConnectResult(0);
    }

    @Override
    public synchronized void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized int send(byte[] data) {
        if (!connected || data == null) return -1;
        line.write(data, 0, data.length);
        return data.length;
    }

    @Override
    public synchronized int recv(byte[] buffer) {
        if (!connected) return -1;
        return DeviceSerialPort.take(line, buffer, buffer.length);
    }

    @Override
    public synchronized void clrBuffer() {
        line.reset();
    }
}
