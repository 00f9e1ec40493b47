/*
 * Stand-in for the Baidu map SDK's hand-off to the Baidu Maps app for navigation
 * (com.baidu.mapapi, not served by any registry): the app only closes it.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void finish(Context context) {
    }
}
