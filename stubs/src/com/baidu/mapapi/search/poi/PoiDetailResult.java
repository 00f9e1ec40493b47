/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry).
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
    public final String address;

    public PoiDetailResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
