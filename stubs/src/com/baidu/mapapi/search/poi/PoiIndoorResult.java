/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiIndoorResult {
    public final List<PoiInfo> arrayPoiInfo;

    public PoiIndoorResult(List<PoiInfo> arrayPoiInfo) {
        this.arrayPoiInfo = arrayPoiInfo;
    }

    public List<PoiInfo> getArrayPoiInfo() {
        return arrayPoiInfo;
    }
}
