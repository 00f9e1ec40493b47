package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * The card slots: three contact IC slots, the contactless (RF) reader and the magnetic stripe.
 */
public enum CardSlotTypeEnum implements SdkModule {
    ICC1,
    ICC2,
    ICC3,
    RF,
    SWIPE
}
