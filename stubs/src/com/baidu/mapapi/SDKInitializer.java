/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): its start-up.
 * The stand-in needs no key or native library; it keeps the application and the coordinate type.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static CoordType coordType = CoordType.BD09LL;
    /**
     * The application, for the stand-in's geocoder searches.
     */
    public static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
