/*
 * Holds a text line's font as a size and a bold choice, each changeable through its setter.
 */
package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * The font a text line is printed in.
 */
public class FontConfig implements SdkModule {
    /**
     * Defaults are MIDDLE and NOT_BOLD; the setters accept null without a check.
     */
    public FontSizeEnum size = FontSizeEnum.MIDDLE;
    public BoldEnum bold = BoldEnum.NOT_BOLD;

    public FontSizeEnum getSize() {
        return size;
    }

    public void setSize(FontSizeEnum size) {
        this.size = size;
    }

    public BoldEnum getBold() {
        return bold;
    }

    public void setBold(BoldEnum bold) {
        this.bold = bold;
    }
}
