/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): one fix,
 * with the address and nearby places the device's geocoder gives for it.
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public final double latitude;
    public final double longitude;
    public Address address;
    public List<Poi> poiList;
    public PoiRegion poiRegion;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public PoiRegion getPoiRegion() {
        return poiRegion;
    }
}
