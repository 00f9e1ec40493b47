package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * Card types; the name is what the terminal service reports under "CardType".
 */
public enum CardTypeEnum implements SdkModule {
    MAG_CARD,
    CPUCARD,
    M1CARD,
    FELICA,
    AT24CXX,
    AT88SC102,
    AT88SC1604,
    AT88SC1608,
    SLE44X2,
    SLE44X8,
    FALL_BACK
}
