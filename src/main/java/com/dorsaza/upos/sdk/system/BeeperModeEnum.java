package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * Beep patterns; the code is what the beeper receives.
 */
public enum BeeperModeEnum implements SdkModule {
    NORMAL(0),
    SUCCESS(1),
    FAIL(2),
    INTERVAL(3),
    ERROR(4);

    public final int mode;

    BeeperModeEnum(int mode) {
        this.mode = mode;
    }

    public int toInt() {
        return mode;
    }
}
