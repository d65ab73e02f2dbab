/*
 * Gets one location fix and reports it through OnLocationListener. startLocation first tries each
 * enabled provider's last known position and returns the first one found. Otherwise it requests
 * updates from every enabled provider on the main looper and arms a timeout. The first update
 * removes the updates and the timeout, and the timeout removes the updates and reports failure.
 * toInfo adds a locality or address line from the Geocoder when one is found.
 */
package com.carlos.library.location.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Locale;

import location.LocationInfo;

/**
 * One location fix over the platform's LocationManager: the last known position of a provider,
 * else the first update within a time limit; the address comes from the platform's Geocoder.
 */
public class XLocationManager {

    public static final int ERROR_NO_PROVIDER = 1;
    public static final int ERROR_NO_PERMISSION = 2;
    public static final int ERROR_TIMEOUT = 3;
    /**
     * Timeout in milliseconds for a fresh fix: 15 seconds.
     */
    private static final long TIMEOUT_MILLIS = 15_000;

    private static final XLocationManager INSTANCE = new XLocationManager();

    public static XLocationManager getInstance() {
        return INSTANCE;
    }

    public interface OnLocationListener {
        void onLocationSuccess(LocationInfo location);

        void onLocationFailed(int errorCode, String errorMsg);
    }

    public void startLocation(Fragment fragment, OnLocationListener listener) {
        startLocation(fragment.requireActivity(), listener);
    }

    @SuppressLint("MissingPermission")
    public void startLocation(Activity activity, OnLocationListener listener) {
        Context context = activity.getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns enabled providers only, so an enabled-but-empty list also
        // ends in ERROR_NO_PROVIDER.
        List<String> providers = manager == null ? null : manager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            listener.onLocationFailed(ERROR_NO_PROVIDER, "没有可用的定位服务");
            return;
        }
        try {
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    // A cached fix is reported synchronously, on the caller's thread, before
                    // startLocation returns.
                    listener.onLocationSuccess(toInfo(context, last));
                    return;
                }
            }
            Handler handler = new Handler(Looper.getMainLooper());
            LocationListener updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unregisters the listener from every provider it was registered with.
                    manager.removeUpdates(this);
                    // Cancels the pending timeout, so no failure follows this success.
                    handler.removeCallbacksAndMessages(null);
                    listener.onLocationSuccess(toInfo(context, location));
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
            for (String provider : providers) {
                // Zero minimum time and distance ask for the earliest possible update from each
                // provider.
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            }
            handler.postDelayed(() -> {
                manager.removeUpdates(updates);
                listener.onLocationFailed(ERROR_TIMEOUT, "定位超时");
            }, TIMEOUT_MILLIS);
        } catch (SecurityException e) {
            // Also covers a permission missing when getLastKnownLocation or requestLocationUpdates
            // runs, so no success callback has been made.
            listener.onLocationFailed(ERROR_NO_PERMISSION, "没有定位权限");
        }
    }

    private static LocationInfo toInfo(Context context, Location location) {
        LocationInfo info = new LocationInfo(location.getLatitude(), location.getLongitude());
        try {
            // Geocoder lookups can block and can throw when no backend is available; a failure
            // leaves only the coordinates in the info.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Falls back to the first address line when the address has no locality.
                info.setAddress(address.getLocality() != null ? address.getLocality() : address.getAddressLine(0));
            }
        } catch (Exception ignored) {
            // no address: the coordinates alone
        }
        return info;
    }
}
