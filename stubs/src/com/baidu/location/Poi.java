/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): a place
 * near a fix.
 */
package com.baidu.location;

public class Poi {
    public final String name;
    public final String addr;

    public Poi(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
