/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): the area
 * a fix lies in.
 */
package com.baidu.location;

public class PoiRegion {
    public final String name;

    public PoiRegion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
