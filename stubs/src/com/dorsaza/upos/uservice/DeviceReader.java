/*
 * Stand-in for the terminal's device service (see DeviceService): one of its card readers (IC
 * slots 1-3, PSAM slots 4-6, the contactless reader 7, or the magnetic stripe reader). A run puts a
 * Card in front of it with insert (null takes it away). A search answers on a thread of its own,
 * as the device does, once a card of a searched type is there (0 and the card), after the timeout
 * in milliseconds (-3), or not at all when stopped. The CPU and Mifare handlers of the reader work
 * on its card's data. A swiped card's tracks are checked against their LRC when the LRC check is
 * on (0 passed, 1 failed), else reported unchecked (2); a search's encryption parameters are only
 * logged, the stand-in holding no keys, so the tracks come in clear.
 */
package com.dorsaza.upos.uservice;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.uapi.card.cpu.APDUCmd;
import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.card.m1.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.CardReader;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.icc.OnSearchIccCardListener;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardInfoEntity;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.OnSearchMagCardListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class DeviceReader implements IccCardReader, CardReader, MagCardReader, CpuCardHandler, M1CardHandler {
    public static final String TAG = "DeviceReader";

    public final int slot;
    public volatile Card card;
    public volatile int search;
    public boolean powered;
    public boolean checkLrc;
    public Bundle config = new Bundle();

    public DeviceReader(int slot) {
        this.slot = slot;
    }

    public synchronized void insert(Card card) {
        this.card = card;
        powered = false;
    }

    interface Answer {
        void found(Card card) throws RemoteException;

        void timedOut() throws RemoteException;
    }

    private synchronized void search(int timeout, List<String> types, Answer answer) {
        int id = ++search;
        Thread thread = new Thread(() -> {
            boolean found = DeviceService.await(timeout, () -> search != id
                    || card != null && (types == null || types.isEmpty() || types.contains(card.type)));
            if (search != id) return;
            try {
                if (found) answer.found(card);
                else answer.timedOut();
            } catch (RemoteException e) {
                Log.e(TAG, "search answer", e);
            }
        }, "card search " + slot);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void searchCard(OnSearchIccCardListener listener, int timeout, String[] cardTypes) {
        search(timeout, cardTypes == null ? null : Arrays.asList(cardTypes), new Answer() {
            @Override
            public void found(Card card) throws RemoteException {
                Bundle bundle = new Bundle();
                bundle.putString("CardType", card.type);
                if (card.serialNo != null) bundle.putByteArray("m1_sn", card.serialNo.getBytes(StandardCharsets.US_ASCII));
                listener.onSearchResult(0, bundle);
            }

            @Override
            public void timedOut() throws RemoteException {
                listener.onSearchResult(-3, null);
            }
        });
    }

    @Override
    public void searchCard(OnSearchMagCardListener listener, int timeout) {
        search(timeout, Arrays.asList("MAG_CARD"), new Answer() {
            @Override
            public void found(Card card) throws RemoteException {
                MagCardInfoEntity info = new MagCardInfoEntity();
                info.tk1 = card.tracks[0];
                info.tk2 = card.tracks[1];
                info.tk3 = card.tracks[2];
                info.tk1ValidResult = checked(card, 0);
                info.tk2ValidResult = checked(card, 1);
                info.tk3ValidResult = checked(card, 2);
                listener.onSearchResult(0, info);
            }

            @Override
            public void timedOut() throws RemoteException {
                listener.onSearchResult(-3, null);
            }
        });
    }

    @Override
    public void searchCard(OnSearchMagCardListener listener, int timeout, Bundle params) {
        Log.d(TAG, "swipe with " + params);
        searchCard(listener, timeout);
    }

    private int checked(Card card, int track) {
        if (!checkLrc || card.tracks[track] == null) return 2;
        return Card.lrc(card.tracks[track], track + 1) == card.lrcs[track] ? 0 : 1;
    }

    @Override
    public synchronized void stopSearch() {
        search++;
    }

    @Override
    public void setIsCheckLrc(boolean check) {
        checkLrc = check;
    }

    @Override
    public boolean setConfig(Bundle config) {
        if (config == null) return false;
        this.config.putAll(config);
        return true;
    }

    @Override
    public boolean isCardExists() {
        return card != null;
    }

    @Override
    public synchronized boolean setPowerOn(byte[] atr) {
        if (card == null || card.blocks != null || card.tracks != null) return false;
        powered = true;
        card.selected = null;
        System.arraycopy(card.atr, 0, atr, 0, Math.min(atr.length, card.atr.length));
        return true;
    }

    @Override
    public synchronized void setPowerOff() {
        powered = false;
    }

    @Override
    public synchronized boolean active() {
        if (card == null || card.tracks != null) return false;
        powered = true;
        card.selected = null;
        return true;
    }

    @Override
    public synchronized void halt() {
        powered = false;
    }

    @Override
    public synchronized int exchangeApduCmd(APDUCmd cmd) {
        if (!powered || card == null) return -1;
        card.answer(cmd);
        return 0;
    }

    @Override
    public synchronized int authority(int keyType, int blockNo, byte[] password, byte[] serialNo) {
        return card == null ? -1 : card.authority(keyType, blockNo, password, serialNo);
    }

    @Override
    public synchronized int operateBlock(int operateType, int blockNo, byte[] data, int dataLength) {
        return card == null ? -1 : card.operateBlock(operateType, blockNo, data, dataLength);
    }

    @Override
    public synchronized int readBlock(int blockNo, byte[] data) {
        return card == null ? -1 : card.readBlock(blockNo, data);
    }

    @Override
    public synchronized int writeBlock(int blockNo, byte[] data) {
        return card == null ? -1 : card.writeBlock(blockNo, data);
    }
}
