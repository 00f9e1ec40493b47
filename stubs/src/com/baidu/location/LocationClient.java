/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location, not served by any registry).
 * It hands on to the framework: fixes come from LocationManager (so a run or a test sets the
 * position through a test provider, or Robolectric's ShadowLocationManager.simulateLocation),
 * and address and nearby places from Geocoder. Coordinates are passed on as the provider gives
 * them, whatever coordinate type was asked for.
 */
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    public final Context context;
    public final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LocationClientOption option = new LocationClientOption();
    public ExecutorService geocoding;
    public boolean started;

    public final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * The real SDK runs its own service in the foreground; this stand-in runs in the caller's
     * process, which keeps the notification itself.
     */
    public void enableLocInForeground(int id, Notification notification) {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        geocoding = Executors.newSingleThreadExecutor();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            try {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                // The Baidu SDK takes a scan span under 1000 ms as a request for one fix only;
                // here every value, 0 included, becomes the minimum interval between continuous
                // provider updates, so fixes keep coming until stop.
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, fixListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    report(last);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("LocationClient", "no location from " + provider + ": " + e.getMessage());
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixListener);
        geocoding.shutdownNow();
    }

    public final void report(Location location) {
        final BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        if (!option.needAddress && !option.needPoiList) {
            deliver(fix);
            return;
        }
        geocoding.execute(() -> {
            describe(fix);
            mainHandler.post(() -> deliver(fix));
        });
    }

    public final void deliver(BDLocation fix) {
        if (!started) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    /**
     * Fills the fix's address and places from the geocoder, when the device has one.
     */
    public final void describe(BDLocation fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<android.location.Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.latitude, fix.longitude, 10);
            if (found == null || found.isEmpty()) {
                return;
            }
            android.location.Address first = found.get(0);
            if (option.needAddress) {
                fix.address = new Address(first.getLocality(), first.getThoroughfare(), first.getAddressLine(0));
                if (first.getSubLocality() != null) {
                    fix.poiRegion = new PoiRegion(first.getSubLocality());
                }
            }
            if (option.needPoiList) {
                fix.poiList = new ArrayList<>();
                for (android.location.Address place : found) {
                    if (place.getFeatureName() != null) {
                        fix.poiList.add(new Poi(place.getFeatureName(), place.getAddressLine(0)));
                    }
                }
            }
        } catch (Exception e) {
            Log.w("LocationClient", "no address: " + e.getMessage());
        }
    }
}
