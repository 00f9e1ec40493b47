package com.dorsaza.upos.sdk.action.cardsearch;

/**
 * Read progress; callbacks report only at START_LISTENER, then set LISTENED.
 */
public enum ReadState {
    START_ACTION,
    START_LISTENER,
    LISTENED;

    private ReadState() {
    }
}
