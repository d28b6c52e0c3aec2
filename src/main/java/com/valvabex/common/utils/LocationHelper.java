/*
 * Reports the last location the passive provider already has, as strings, and only when
 * fine-location permission is granted; it never waits for a fix.
 */
package com.valvabex.common.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class LocationHelper {

    public static String[] getLocation(Context ctx, String locationType) {
        // Always three slots, latitude, longitude and the caller's type, all null when permission
        // is missing or no fix is cached.
        String[] locationInfo = new String[3];
        if(ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            LocationManager locationManager;
            locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location == null) {
                // With no cached fix, a listener that only logs is registered for passive updates
                // (3000 ms, 5 m) on each such call, and this call still returns nulls. This
                // Android call needs a Looper on the calling thread, otherwise it throws.
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3000, 5, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        Log.i("Location", "onLocationChanged: " + location);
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
                });
            } else {
                locationInfo[0] = String.valueOf(location.getLatitude());
                locationInfo[1] = String.valueOf(location.getLongitude());
                locationInfo[2] = locationType;
            }
        }

        return locationInfo;
    }

}
