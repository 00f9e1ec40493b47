/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.card.m1.M1CardHandler;
import com.dorsaza.upos.uapi.device.beeper.Beeper;
import com.dorsaza.upos.uapi.device.cashbox.CashBox;
import com.dorsaza.upos.uapi.device.modem.ModemDevice;
import com.dorsaza.upos.uapi.device.printer.Printer;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;
import com.dorsaza.upos.uapi.device.reader.icc.CardReader;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.scanner.Scanner;
import com.dorsaza.upos.uapi.device.serialport.SerialPort;

/** The terminal service: login, device information and the devices of the terminal. */
public interface UService extends IInterface {

    /** Returns 1 when the login failed. */
    int login(Bundle params, String appName) throws RemoteException;

    void logout() throws RemoteException;

    Bundle authDevice(String authKey) throws RemoteException;

    Bundle getDeviceInfo() throws RemoteException;

    void installApp(String path, String packageName, String appName) throws RemoteException;

    void setSystemClock(String dateTime) throws RemoteException;

    Beeper getBeeper() throws RemoteException;

    CashBox getCashBox() throws RemoteException;

    CardReader getCardReader(int slot) throws RemoteException;

    IccCardReader getIccCardReader(int slot) throws RemoteException;

    MagCardReader getMagCardReader() throws RemoteException;

    ReaderHandler getReaderHandler(int slot) throws RemoteException;

    CpuCardHandler getCpuCardHandler(ReaderHandler reader) throws RemoteException;

    M1CardHandler getM1CardHandler(ReaderHandler reader) throws RemoteException;

    ModemDevice getModem() throws RemoteException;

    Printer getPrinter() throws RemoteException;

    Scanner getScanner() throws RemoteException;

    SerialPort getSerialPort(int port) throws RemoteException;
}
