package com.dorsaza.upos.sdk;

/**
 * Marks the types of the terminal SDK (managers, entities and enums).
 */
public interface SdkModule {
}
