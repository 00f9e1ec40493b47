/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a place's details.
 */
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {
    public final String address;

    public PoiDetailInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
