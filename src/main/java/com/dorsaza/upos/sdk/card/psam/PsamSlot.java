package com.dorsaza.upos.sdk.card.psam;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * The PSAM (SAM card) slots and the terminal service's reader number of each.
 */
public enum PsamSlot implements SdkModule {
    PSAM1(4),
    PSAM2(5),
    PSAM3(6);

    public final int readerSlot;

    PsamSlot(int readerSlot) {
        this.readerSlot = readerSlot;
    }

    public int getReaderSlot() {
        return readerSlot;
    }
}
