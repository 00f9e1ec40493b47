package app.peripheral;

import sdk.api.ServiceApiV;

/**
 * Byte-level printing (ServiceApiV) over the platform's print service; results come through the
 * text callback.
 */
public final class PrintService2 extends PrinterBase implements ServiceApiV {

    @Override
    public String getServiceName() {
        return "service_print";
    }
}
