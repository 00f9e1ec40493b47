/*
 * Stand-in for the Baidu map SDK's place search (com.baidu.mapapi, not served by any registry).
 * It hands on to the framework's Geocoder: the places it knows around the position, within the
 * radius, whose name or address holds one of the '$'-joined keywords, one page at a time. The
 * result (null list when nothing is found) reaches the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * searchNearby runs find on one background thread and posts the result to the main thread, where
 * whichever listener is set at that moment receives it; destroy drops the listener and shuts the
 * executor down, so later searches return false. Unlike the SDK's online search, results come only
 * from at most 50 reverse-geocoded addresses around the position.
 */
public class PoiSearch {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option.location == null || executor.isShutdown()) {
            return false;
        }
        executor.execute(() -> {
            List<PoiInfo> found = find(SDKInitializer.context, option);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            });
        });
        return true;
    }

    public static List<PoiInfo> find(Context context, PoiNearbySearchOption option) {
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        List<Address> addresses;
        try {
            addresses = new Geocoder(context, Locale.CHINA).getFromLocation(
                    option.location.latitude, option.location.longitude, 50);
        } catch (Exception e) {
            return null;
        }
        if (addresses == null) {
            return null;
        }
        String[] keywords = option.keyword == null ? new String[0] : option.keyword.split("\\$");
        List<PoiInfo> matches = new ArrayList<>();
        float[] distance = new float[1];
        for (Address address : addresses) {
            String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
            String line = address.getAddressLine(0);
            LatLng at = option.location;
            // An address without coordinates skips the radius test and is placed at the searched
            // position.
            if (address.hasLatitude() && address.hasLongitude()) {
                at = new LatLng(address.getLatitude(), address.getLongitude());
                Location.distanceBetween(option.location.latitude, option.location.longitude, at.latitude, at.longitude, distance);
                if (distance[0] > option.radius) {
                    continue;
                }
            }
            if (name != null && matches(keywords, name + " " + line)) {
                matches.add(new PoiInfo(name, line, at));
            }
        }
        int from = option.pageNum * option.pageCapacity;
        if (from >= matches.size()) {
            return null;
        }
        return new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + option.pageCapacity)));
    }

    public static boolean matches(String[] keywords, String text) {
        boolean any = false;
        for (String keyword : keywords) {
            if (keyword.isEmpty()) {
                continue;
            }
            any = true;
            if (text.contains(keyword)) {
                return true;
            }
        }
        return !any;
    }

    public void destroy() {
        listener = null;
        executor.shutdownNow();
    }
}
