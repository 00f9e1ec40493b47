package app.peripheral;

import sdk.api.ServiceApiS;

/**
 * Listener that PedManager calls on the main looper, through onProgress(id, code) and onData(data).
 */
public interface PedListener extends ServiceApiS.ServiceApiSCallback {
}
