/*
 * Two string-to-string maps kept in public fields; each getter returns its field as is, or null if
 * it was never set.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.Map;

public class WorkbenchConfigResponse {
    public Map<String,String> posMainTopConfig;

    public Map<String,String> posWorkbenchParameter;


    public Map<String, String> getPosMainTopConfig() {
        return posMainTopConfig;
    }


    public Map<String, String> getPosWorkbenchParameter() {
        return posWorkbenchParameter;
    }
}
