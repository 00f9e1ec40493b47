package app.peripheral;

import sdk.api.ServiceApiT;

/**
 * Listener that PhotographManager calls on the main looper, through onPayload(code, photo, message).
 */
public interface PhotographListener extends ServiceApiT.ServiceApiTCallback {
}
