/*
 * Stand-in for the Baidu map SDK's hand-off to the Baidu Maps app for place search
 * (com.baidu.mapapi, not served by any registry): the app only closes it.
 */
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {

    public static void finish(Context context) {
    }
}
