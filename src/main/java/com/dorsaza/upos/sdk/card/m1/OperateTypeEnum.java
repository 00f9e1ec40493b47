/*
 * Lists the block operations for M1CardManager.operateBlock, each mapped to the integer code 0, 1
 * or 2 that toInt returns.
 */
package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SdkModule;

public enum OperateTypeEnum implements SdkModule {

    PLUS(0),

    SUB(1),

    BACKUP(2);

    public int mType;

    private OperateTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return mType;
    }

}
