/*
 * Stand-in for the terminal's device service (see DeviceService): a card that a run puts in front
 * of one of its readers (DeviceReader.insert), with the data the card holds:
 * - a CPU card (contact, contactless or PSAM): its ATR and its files by name; it answers SELECT by
 *   name (00 A4 04), READ BINARY (00 B0), UPDATE BINARY (00 D6) and GET CHALLENGE (00 84);
 * - a Mifare (M1) card: its serial number and 64 blocks of 16 bytes, each sector's trailer holding
 *   its key A (bytes 0-5) and key B (bytes 10-15); a block is read, written or operated on once its
 *   sector was opened with one of the keys (access bits are not enforced);
 * - a magnetic stripe card: its three tracks and the LRC character written after each.
 */
package com.dorsaza.upos.uservice;

import com.dorsaza.upos.uapi.card.cpu.APDUCmd;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Card {
    /** The card type as the service reports it under "CardType" (CPUCARD, M1CARD, MAG_CARD...). */
    public final String type;
    public byte[] atr = new byte[0];
    /** CPU card files by name (the hex of the name a SELECT carries). */
    public final Map<String, byte[]> files = new HashMap<>();
    public String selected;
    public String serialNo;
    public byte[][] blocks;
    public int openSector = -1;
    public String[] tracks;
    public int[] lrcs;

    public Card(String type) {
        this.type = type;
    }

    public static Card cpu(byte[] atr) {
        Card card = new Card("CPUCARD");
        card.atr = atr;
        return card;
    }

    public Card file(String name, byte[] data) {
        files.put(name.toUpperCase(), data);
        return this;
    }

    public static Card mifare(String serialNo, byte[] keyA, byte[] keyB) {
        Card card = new Card("M1CARD");
        card.serialNo = serialNo;
        card.blocks = new byte[64][16];
        for (int trailer = 3; trailer < 64; trailer += 4) {
            System.arraycopy(keyA, 0, card.blocks[trailer], 0, 6);
            System.arraycopy(new byte[] {(byte) 0xFF, 0x07, (byte) 0x80, 0x69}, 0, card.blocks[trailer], 6, 4);
            System.arraycopy(keyB, 0, card.blocks[trailer], 10, 6);
        }
        return card;
    }

    /** A stripe written with these tracks (null for an empty one) and their right LRCs. */
    public static Card magnetic(String tk1, String tk2, String tk3) {
        Card card = new Card("MAG_CARD");
        card.tracks = new String[] {tk1, tk2, tk3};
        card.lrcs = new int[3];
        for (int i = 0; i < 3; i++) card.lrcs[i] = lrc(card.tracks[i], i + 1);
        return card;
    }

    /** ISO 7811 LRC of a track: its characters, start and end sentinel XORed (6 or 4 bits). */
    public static int lrc(String track, int number) {
        if (track == null) return 0;
        int base = number == 1 ? 0x20 : 0x30;
        int lrc = ((number == 1 ? '%' : ';') - base) ^ ('?' - base);
        for (char c : track.toCharArray()) lrc ^= c - base;
        return lrc & (number == 1 ? 0x3F : 0x0F);
    }

    /** Runs one command on the CPU card and writes its answer (data, status word) into it. */
    public void answer(APDUCmd cmd) {
        int sw = 0x9000;
        byte[] out = new byte[0];
        byte[] in = cmd.dataIn == null ? new byte[0] : Arrays.copyOf(cmd.dataIn, Math.min(cmd.lc, cmd.dataIn.length));
        byte[] file = selected == null ? null : files.get(selected);
        int offset = ((cmd.p1 & 0x7F) << 8) | (cmd.p2 & 0xFF);
        switch (cmd.ins & 0xFF) {
            case 0xA4:
                String name = hex(in);
                if (files.containsKey(name)) selected = name;
                else sw = 0x6A82;
                break;
            case 0xB0:
                if (file == null) sw = 0x6986;
                else if (offset > file.length) sw = 0x6B00;
                else out = Arrays.copyOfRange(file, offset, cmd.le == 0 ? file.length : Math.min(file.length, offset + cmd.le));
                break;
            case 0xD6:
                if (file == null) {
                    sw = 0x6986;
                    break;
                }
                file = Arrays.copyOf(file, Math.max(file.length, offset + in.length));
                System.arraycopy(in, 0, file, offset, in.length);
                files.put(selected, file);
                break;
            case 0x84:
                if (cmd.le <= 0) sw = 0x6700;
                else new SecureRandom().nextBytes(out = new byte[cmd.le]);
                break;
            default:
                sw = 0x6D00;
        }
        cmd.dataOut = out;
        cmd.dataOutLen = out.length;
        cmd.swa = (byte) (sw >> 8);
        cmd.swb = (byte) sw;
    }

    /** Opens the block's sector when the key of that type and the serial number are the card's. */
    public int authority(int keyType, int blockNo, byte[] password, byte[] serial) {
        if (blocks == null || blockNo < 0 || blockNo >= blocks.length || password == null || serial == null) return -1;
        byte[] trailer = blocks[blockNo | 3];
        byte[] key = Arrays.copyOfRange(trailer, keyType == 0 ? 0 : 10, keyType == 0 ? 6 : 16);
        if (!Arrays.equals(key, Arrays.copyOf(password, 6))
                || !new String(serial, StandardCharsets.US_ASCII).equals(serialNo)) {
            openSector = -1;
            return -1;
        }
        openSector = blockNo / 4;
        return 0;
    }

    public int readBlock(int blockNo, byte[] data) {
        if (!open(blockNo) || data == null) return -1;
        System.arraycopy(blocks[blockNo], 0, data, 0, Math.min(16, data.length));
        return 0;
    }

    public int writeBlock(int blockNo, byte[] data) {
        if (!open(blockNo) || data == null) return -1;
        System.arraycopy(data, 0, blocks[blockNo], 0, Math.min(16, data.length));
        return 0;
    }

    /**
     * A value block (value, its inverse, value, then the address): 0 adds the little-endian amount
     * in data, 1 takes it off, 2 copies the block to the block numbered data[0].
     */
    public int operateBlock(int operateType, int blockNo, byte[] data, int dataLength) {
        if (!open(blockNo) || data == null || blockNo % 4 == 3) return -1;
        byte[] block = blocks[blockNo];
        int value = readInt(block, 0);
        if (value != ~readInt(block, 4) || value != readInt(block, 8)) return -1;
        if (operateType == 2) {
            int target = dataLength > 0 ? data[0] & 0xFF : -1;
            if (target < 0 || target / 4 != openSector || target % 4 == 3) return -1;
            blocks[target] = block.clone();
            return 0;
        }
        if (operateType != 0 && operateType != 1) return -1;
        int amount = 0;
        for (int i = Math.min(4, Math.min(dataLength, data.length)) - 1; i >= 0; i--) amount = amount << 8 | (data[i] & 0xFF);
        value = operateType == 0 ? value + amount : value - amount;
        writeInt(block, 0, value);
        writeInt(block, 4, ~value);
        writeInt(block, 8, value);
        return 0;
    }

    private boolean open(int blockNo) {
        return blocks != null && blockNo >= 0 && blockNo < blocks.length && blockNo / 4 == openSector;
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    private static void writeInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (value >> (8 * i));
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02X", b));
        return text.toString();
    }
}
