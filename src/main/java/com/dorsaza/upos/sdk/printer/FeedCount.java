package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * How far to feed the paper: a number of dots or lines.
 */
public class FeedCount implements SdkModule {
    public int num;
    public FeedUnitEnum unit;

    public FeedCount(int num, FeedUnitEnum unit) {
        this.num = num;
        this.unit = unit;
    }

    public int getNum() {
        return num;
    }

    public FeedUnitEnum getUnit() {
        return unit;
    }
}
