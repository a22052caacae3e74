package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's location once: from the network and GPS providers that are enabled, whichever
 * answers first, within a time limit. Needs the coarse or fine location permission.
 */
public final class LocationFinder {

    /**
     * Gets exactly one of the two calls, on the main thread.
     */
    public interface LocationListener {
        void foundLocation(String provider, Location location);

        void couldntFindLocation();
    }

    private LocationFinder() {
    }

    /**
     * @param timeoutMillis how long to wait for a fix before couldntFindLocation
     * @param useLastKnown  when true, a last known location of an enabled provider answers at once
     */
    public static void findLocation(Context context, long timeoutMillis, boolean useLastKnown, LocationListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission(context)) {
            handler.post(listener::couldntFindLocation);
            return;
        }
        List<String> providers = new ArrayList<>();
        List<String> enabled = manager.getProviders(true);
        // network first: it answers sooner than GPS
        if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (enabled.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (providers.isEmpty()) {
            handler.post(listener::couldntFindLocation);
            return;
        }
        try {
            if (useLastKnown) {
                for (String provider : providers) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        handler.post(() -> listener.foundLocation(provider, last));
                        return;
                    }
                }
            }
            new Request(manager, handler, providers, timeoutMillis, listener).start();
        } catch (SecurityException e) {
            e.printStackTrace();
            handler.post(listener::couldntFindLocation);
        }
    }

    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One running lookup: listens on every provider until the first fix or the time limit.
     */
    private static final class Request implements android.location.LocationListener {
        private final LocationManager manager;
        private final Handler handler;
        private final List<String> providers;
        private final long timeoutMillis;
        private final LocationListener listener;
        private boolean done = false;
        private final Runnable timeout = () -> {
            if (finish()) {
                Request.this.listener.couldntFindLocation();
            }
        };

        Request(LocationManager manager, Handler handler, List<String> providers, long timeoutMillis, LocationListener listener) {
            this.manager = manager;
            this.handler = handler;
            this.providers = providers;
            this.timeoutMillis = timeoutMillis;
            this.listener = listener;
        }

        void start() {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
            handler.postDelayed(timeout, timeoutMillis);
        }

        /**
         * Stops listening; false when the lookup had already ended.
         */
        private boolean finish() {
            if (done) {
                return false;
            }
            done = true;
            handler.removeCallbacks(timeout);
            try {
                manager.removeUpdates(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null && finish()) {
                listener.foundLocation(location.getProvider(), location);
            }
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
    }
}
