package com.dorsaza.upos.sdk.card.cpu;

/**
 * Whether the IC card has been powered on (INITED) or not (QUITED).
 */
public enum IcCardState {
    QUITED,
    INITED
}
