package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * The versions of the terminal's modules; the name is the key in the service's device info, and
 * SDK_VER is this SDK's own.
 */
public enum ModuleEnum implements SdkModule {
    SDK_VER,
    SERVICE_VER,
    FIRMWARE_VER,
    HARDWARE_VER
}
