package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * The unit paper is fed in; the code is what the printer receives.
 */
public enum FeedUnitEnum implements SdkModule {
    DOT(0),
    LINE(1);

    public final int unit;

    FeedUnitEnum(int unit) {
        this.unit = unit;
    }

    public int toInt() {
        return unit;
    }
}
