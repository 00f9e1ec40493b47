package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * Print darkness, lightest first; the code is the printer's "graylevel".
 */
public enum GrayLevelEnum implements SdkModule {
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4);

    public final int level;

    GrayLevelEnum(int level) {
        this.level = level;
    }

    public int toInt() {
        return level;
    }
}
