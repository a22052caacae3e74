// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here). No ad network is reachable
// from this machine, so every ad load ends in no fill. A rewarded video ad, one per ad unit: loadAd() reports no fill
// on the main thread, so no video is shown and no reward is granted.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    /** The SDK's code for "no ad to show". */
    public static final int NO_FILL = 204;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null || ad.destroyed) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Posted, so a listener set right after loadAd() still hears the result.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return NO_FILL;
                    }

                    @Override
                    public String getMessage() {
                        return "No fill";
                    }

                    @Override
                    public String toString() {
                        return "MaxError{code=" + NO_FILL + ", message=No fill}";
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
