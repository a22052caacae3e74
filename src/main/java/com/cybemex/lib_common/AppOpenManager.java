/*
 * Wraps one MaxAppOpenAd; the constructor creates it, registers this object as its listener and
 * starts loading at once. show() requires the SDK to be initialized and the ad to be ready, and if
 * either check fails it calls the caller's onFailed right away. Otherwise it stores the callback
 * and shows the ad, and later SDK events reach it: displayed calls start, hidden calls onHidden
 * and display failure calls onFailed. Clicks, displays, display failures and load failures are
 * also sent to AnalyticsTracker, and destroy releases the ad and drops the callback.
 */
package com.cybemex.lib_common;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.cybemex.lib_datasource.AdConfig;

import lifecycle.Destroyable;
import app.toolkit.LogUtils;

public class AppOpenManager implements MaxAdListener, Destroyable {

    public interface AppOpenCallback {
        void start();

        void onHidden();

        void onFailed();
    }

    private final Context context;
    private final MaxAppOpenAd appOpenAd;

    /**
     * Set only when show() actually displays the ad; null before the first show and after destroy.
     */
    private AppOpenCallback appOpenAdResult;

    public AppOpenManager(Context context) {
        this.context = context;
        // Loading starts here so the ad may already be ready by the time show() is called.
        appOpenAd = new MaxAppOpenAd("YOUR_APPLOVIN_AD_UNIT_ID", context);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
        LogUtils.info("AppLovinAd", "AppOpenManager start loadAd");

    }

    @Override
    public void destroy() {
        appOpenAd.destroy();
        // Clearing the callback means events arriving after destroy reach no caller.
        appOpenAdResult = null;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        LogUtils.info("AppLovinAd", "AppOpenManager onAdClicked");

        // Error code 0 is passed because a click carries no error.
        AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.APP_OPEN, "openapp", "clicked", maxAd.getNetworkName(), 0);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        LogUtils.info("AppLovinAd", "AppOpenManager onAdDisplayFailed:" + maxError);
        if (appOpenAdResult != null) {
            appOpenAdResult.onFailed();
        }

        AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.APP_OPEN, "openapp", "failedToDisplay", maxAd.getNetworkName(), maxError.getCode());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogUtils.info("AppLovinAd", "AppOpenManager onAdDisplayed");
        if (appOpenAdResult != null) {
            appOpenAdResult.start();
        }

        AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.APP_OPEN, "openapp", "displayed", ad.getNetworkName(), 0);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogUtils.info("AppLovinAd", "AppOpenManager onAdHidden");
        if (appOpenAdResult != null) {
            appOpenAdResult.onHidden();
        }
    }

    /**
     * Only logged and tracked with an empty network name; the stored callback is not told, and
     * nothing here reloads the ad.
     */
    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        LogUtils.info("AppLovinAd", "AppOpenManager onAdLoadFailed:" + maxError);
        AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.APP_OPEN, "openapp", "loadFailed", "", maxError.getCode());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Nothing else happens on load; show() checks readiness through isReady() instead.
        LogUtils.info("AppLovinAd", "AppOpenManager onAdLoaded");
    }

    /**
     * The callback must be non-null, since both failure paths call onFailed on it without a null
     * check.
     */
    public void show(AppOpenCallback appOpenAdResult) {
        if (!AppLovinSdk.getInstance(context).isInitialized()) {
            appOpenAdResult.onFailed();
            LogUtils.info("AppLovinAd", "AppOpenManager show Ad failed: AppLovinSdk not isInitialized");
            return;
        }

        if (appOpenAd.isReady()) {
            // Stored before showAd so the display callbacks that follow can reach it.
            this.appOpenAdResult = appOpenAdResult;
            appOpenAd.showAd();
            LogUtils.info("AppLovinAd", "AppOpenManager show Ad success");
        } else {
            LogUtils.info("AppLovinAd", "AppOpenManager show Ad failed: appOpenAd not ready");
            appOpenAdResult.onFailed();
        }
    }


}
