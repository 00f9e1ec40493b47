package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * Result of a magnetic track's LRC check.
 */
public enum LrcEnum implements SdkModule {
    PASS,
    NOT_PASS,
    NOT_VERIFY
}
