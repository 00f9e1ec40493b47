package app.peripheral;

import sdk.api.ServiceApiL;

/**
 * Listener that InstallManagerImpl calls on the main looper, through onResult(path, code).
 */
public interface InstallListener extends ServiceApiL.ServiceApiLCallback {
}
