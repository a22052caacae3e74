/*
 * Keeps one shared helper that picks an enabled location provider and stores fixes in
 * lastLocation. startLocating prefers the network provider over GPS, first stores the provider's
 * last known fix, then registers locationListener for updates, and each update goes through
 * saveLocation. getLocation returns the newest stored fix. stopLocating unregisters the listener
 * and clears the shared instance.
 */
package com.cybemex.lib_common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.List;

import com.orhanobut.logger.Logger;

public class LocationHelper {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built helper.
     */
    public volatile static LocationHelper instance = null;
    public LocationManager locationManager;
    public String provider;
    public final Context context;
    public Location lastLocation;

    /**
     * Only the context from the call that creates the helper is kept; contexts passed later are
     * ignored until stopLocating clears instance.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * Assigns locationManager, which stopLocating needs before it can unregister anything. Returns
     * without registering when no provider is enabled or, on Android 6.0 and later, when neither
     * location permission is granted.
     */
    public void startLocating() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providerList = locationManager.getProviders(true);
        // Network is checked first, so when both providers are enabled the network provider is
        // used.
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            Logger.d("如果是网络定位");
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            Logger.d("如果是GPS定位");
            provider = LocationManager.GPS_PROVIDER;
        } else {
            Logger.d("没有可用的位置提供器");
            return;
        }
        // Runtime permissions exist only from Android 6.0 (M); holding either fine or coarse
        // permission is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Seeds lastLocation right away, so getLocation can return a value before the first update
        // arrives.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            saveLocation(location);
        }
        // A minimum time and distance of 0 ask for every update the provider delivers; without a
        // Looper argument the calling thread needs a Looper, such as the main thread.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    public void stopLocating() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null manager means startLocating never got this far, so there is nothing to remove and
        // instance is kept.
        if (locationManager != null) {
            // The next getInstance builds a new helper with no stored fix; callers still holding
            // this object keep its old lastLocation.
            instance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            location.getAccuracy();
            LocationHelper.this.saveLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Overwrites lastLocation with each fix, whether it comes from getLastKnownLocation or from
     * the listener.
     */
    public final void saveLocation(Location location) {
        this.lastLocation = location;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Logger.d("纬度：" + latitude + "经度：" + longitude);
    }

    public Location getLocation() {
        // Null until a fix has been saved.
        return this.lastLocation;
    }
}
