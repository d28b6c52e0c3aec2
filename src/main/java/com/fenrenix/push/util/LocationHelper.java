package com.fenrenix.push.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from the best provider that has one; no fix, no callback.
 * Callers check the location permission first.
 */
public class LocationHelper {
    private final Context context;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        return new LocationHelper(context);
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(LocationListener2 listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                listener.onLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                return;
            }
        }
    }

    public interface LocationListener2 {
        void onLocation(String lat, String lng);
    }
}
