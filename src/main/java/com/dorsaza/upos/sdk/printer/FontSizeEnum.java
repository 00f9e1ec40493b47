package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * Font sizes; the code is what the printer receives.
 */
public enum FontSizeEnum implements SdkModule {
    SMALL(0),
    MIDDLE(1),
    BIG(2);

    public final int size;

    FontSizeEnum(int size) {
        this.size = size;
    }

    public int toInt() {
        return size;
    }
}
