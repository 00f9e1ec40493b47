/*
 * Names the two key kinds for block authentication, each carrying the integer code 0 or 1 that
 * toInt returns.
 */
package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SdkModule;

public enum KeyTypeEnum implements SdkModule {

    KEY_A(0),

    KEY_B(1);

    public int mType;

    private KeyTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return mType;
    }

}
