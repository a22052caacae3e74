/*
 * Keeps one process-wide location cache. getLocation picks an enabled provider, preferring network
 * over GPS, and checks that a location permission is granted. It then seeds the cache from the
 * provider's last known fix and registers locationListener for further fixes with no minimum time
 * or distance. Each fix goes through setLocation, and showLocation returns the last cached fix, or
 * null if none has arrived. removeLocationUpdatesListener unregisters the listener and drops the
 * singleton, so the next getInstance builds a fresh object with an empty cache.
 */
package cybemex.project.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import android.util.Log;

import java.util.List;

public class LocationUtil {

    /**
     * volatile, together with the second null check inside the lock, ensures only one instance is
     * created even if threads race on the first call.
     */
    private static volatile LocationUtil mInstance;
    private final Context mContext;
    private String locationProvider;
    private LocationManager locationManager;
    private Location location;

    private LocationUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the Context passed on the call that creates the instance is kept; later arguments are
     * ignored until the instance is dropped.
     */
    public static LocationUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LocationUtil.class) {
                if (mInstance == null) {
                    mInstance = new LocationUtil(context);
                }
            }
        }
        return mInstance;
    }

    private void setLocation(Location location) {
        this.location = location;
        Log.d("LocationUtil", "纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
    }

    public void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) mContext.getSystemService(Context
                .LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // Network is checked first, so GPS is used only when the network provider is not enabled.
        // With neither, nothing is registered and the cache stays unchanged.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            Log.d("LocationUtil", "如果是网络定位");
            locationProvider = android.location.LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(android.location.LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            Log.d("LocationUtil", "如果是GPS定位");
            locationProvider = android.location.LocationManager.GPS_PROVIDER;
        } else {
            Log.d("LocationUtil", "没有可用的位置提供器");
            return;
        }
        // Proceeds if either fine or coarse location is granted. With neither, it returns silently
        // after the manager and provider have already been stored.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }
        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            //不为空,显示地理位置经纬度
            setLocation(location);
        }
        //监视地理位置变化
        locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
    }

    public void removeLocationUpdatesListener() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }
        // A null manager means getLocation never ran, so there is nothing to unregister and the
        // singleton is kept.
        if (locationManager != null) {
            mInstance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //如果位置发生变化,重新显示地理位置经纬度
            float accuracy = location.getAccuracy();
            setLocation(location);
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


    public Location showLocation() {
        return location;
    }

}
