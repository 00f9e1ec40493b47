/*
 * Maps each bold choice to the boolean the printer takes; toBool returns the public field
 * unchanged.
 */
package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SdkModule;

public enum BoldEnum implements SdkModule {
    NOT_BOLD(false),
    BOLD(true);

    public final boolean bold;

    BoldEnum(boolean bold) {
        this.bold = bold;
    }

    public boolean toBool() {
        return bold;
    }
}
