/*
 * Stand-in for the terminal's device service: the service app (package com.dorsaza.upos.uapi)
 * that answers a bind for the action com.dorsaza.upos.uservice with its UService, which the
 * terminal SDK under com/dorsaza/upos/sdk uses. There is no terminal here: the host binds this
 * binder for that intent (the tests and DeviceSdkStart do it through Robolectric), and each device
 * works on what it is given:
 * - login opens a session for the app that names itself; the device info is the serial number
 *   (the system property terminal.sn, else Build.SERIAL) and the versions of this service, the
 *   firmware (Build.DISPLAY) and the hardware (Build.HARDWARE); authDevice answers the key signed
 *   with the serial number (HMAC-SHA256, hex); installApp keeps an existing package file by its
 *   package name; setSystemClock keeps the time it was set to (yyyyMMddHHmmss) in clock;
 * - the beeper keeps the modes it beeped, the cash box counts its openings;
 * - printer, card readers, modem, serial ports and scanner: see their classes.
 */
package com.dorsaza.upos.uservice;

import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.card.m1.M1CardHandler;
import com.dorsaza.upos.uapi.device.beeper.Beeper;
import com.dorsaza.upos.uapi.device.cashbox.CashBox;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxListener;
import com.dorsaza.upos.uapi.device.modem.ModemDevice;
import com.dorsaza.upos.uapi.device.printer.Printer;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;
import com.dorsaza.upos.uapi.device.reader.icc.CardReader;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.scanner.Scanner;
import com.dorsaza.upos.uapi.device.serialport.SerialPort;
import com.dorsaza.upos.uapi.service.UServiceStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DeviceService extends UServiceStub implements Beeper, CashBox {
    public static final String TAG = "DeviceService";
    public static final String PACKAGE = "com.dorsaza.upos.uapi";
    public static final String VERSION = "1.0";

    public String appName;
    public Bundle loginParams;
    public long clock;
    public final Map<String, String> installed = new HashMap<>();
    public final List<Integer> beeps = Collections.synchronizedList(new ArrayList<>());
    public int cashBoxOpened;
    public final DevicePrinter printer = new DevicePrinter();
    public final DeviceModem modem = new DeviceModem();
    public final DeviceScanner scanner = new DeviceScanner();
    public final DeviceReader magReader = new DeviceReader(0);
    /** IC slots 1-3, PSAM slots 4-6, the contactless reader 7. */
    public final Map<Integer, DeviceReader> readers = new HashMap<>();
    public final Map<Integer, DeviceSerialPort> serialPorts = new HashMap<>();

    public DeviceService() {
        for (int slot = 1; slot <= 7; slot++) readers.put(slot, new DeviceReader(slot));
    }

    @Override
    public int login(Bundle params, String appName) {
        if (appName == null) return 1;
        this.appName = appName;
        this.loginParams = params;
        return 0;
    }

    @Override
    public void logout() {
        appName = null;
    }

    public String serialNumber() {
        return System.getProperty("terminal.sn", Build.SERIAL);
    }

    @Override
    public Bundle authDevice(String authKey) throws RemoteException {
        Bundle bundle = new Bundle();
        if (authKey == null) return bundle;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(serialNumber().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            bundle.putString("AUTHDATA", Card.hex(mac.doFinal(authKey.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        return bundle;
    }

    @Override
    public Bundle getDeviceInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("sn", serialNumber());
        bundle.putString("SERVICE_VER", VERSION);
        bundle.putString("FIRMWARE_VER", Build.DISPLAY);
        bundle.putString("HARDWARE_VER", Build.HARDWARE);
        return bundle;
    }

    @Override
    public void installApp(String path, String packageName, String appName) {
        if (path != null && new File(path).isFile()) installed.put(packageName, path);
        else Log.w(TAG, "no package file " + path + " for " + appName);
    }

    @Override
    public void setSystemClock(String dateTime) {
        try {
            clock = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            Log.w(TAG, "not a time: " + dateTime);
        }
    }

    @Override
    public void beep(int mode) {
        Log.d(TAG, "beep " + mode);
        beeps.add(mode);
    }

    @Override
    public void openCashBox(CashBoxListener listener) throws RemoteException {
        cashBoxOpened++;
        Log.d(TAG, "cash box opened " + cashBoxOpened + " times");
        listener.onOpenResult(0);
    }

    @Override
    public Beeper getBeeper() {
        return this;
    }

    @Override
    public CashBox getCashBox() {
        return this;
    }

    @Override
    public CardReader getCardReader(int slot) {
        return readers.get(slot);
    }

    @Override
    public IccCardReader getIccCardReader(int slot) {
        return readers.get(slot);
    }

    @Override
    public MagCardReader getMagCardReader() {
        return magReader;
    }

    @Override
    public ReaderHandler getReaderHandler(int slot) {
        return readers.get(slot);
    }

    @Override
    public CpuCardHandler getCpuCardHandler(ReaderHandler reader) {
        return (DeviceReader) reader;
    }

    @Override
    public M1CardHandler getM1CardHandler(ReaderHandler reader) {
        return (DeviceReader) reader;
    }

    @Override
    public ModemDevice getModem() {
        return modem;
    }

    @Override
    public Printer getPrinter() {
        return printer;
    }

    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public synchronized SerialPort getSerialPort(int port) {
        return serialPorts.computeIfAbsent(port, DeviceSerialPort::new);
    }

    /** Waits up to timeout milliseconds of real time until ready holds; says whether it did. */
    static boolean await(long timeout, BooleanSupplier ready) {
        for (long waited = 0; !ready.getAsBoolean(); waited += 10) {
            if (waited >= timeout) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
