/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;

import java.util.List;

public class PoiDetailSearchResult {
    public final List<PoiDetailInfo> poiDetailInfoList;

    public PoiDetailSearchResult(List<PoiDetailInfo> poiDetailInfoList) {
        this.poiDetailInfoList = poiDetailInfoList;
    }

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return poiDetailInfoList;
    }
}
