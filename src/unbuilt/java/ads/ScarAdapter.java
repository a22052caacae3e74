/*
 * Loads interstitial and rewarded ads for an ad unit and keeps each loaded ad under its unit id in
 * the inherited ads store. The constructor creates one SignalRegistry and hands it to a
 * SignalCollector, which it sets as the base class's adapter. Both ad kinds therefore read their
 * per-unit entry from the same registry. The ad objects are built on the calling thread, but their
 * load runs in a Runnable posted through MainThreadHelper.
 */
package ads;

import android.content.Context;

import adrequest.AdLoadListener;
import adrequest.AdRequest;

import adunit.InterstitialAd;
import adunit.RewardedAd;

import ads.scar.AdAdapter;
import ads.scar.AdAdapterBase;
import ads.scar.ErrorHandler;
import ads.scar.InterstitialListener;
import ads.scar.MainThreadHelper;
import ads.scar.RewardedListener;

import app.ads.signal.SignalCollector;
import app.ads.signal.SignalRegistry;

/**
 * 此类提供用于请求和加载广告的适配器功能。
 */
public class ScarAdapter extends AdAdapterBase implements AdAdapter {
    private SignalRegistry adapterHelper;

    /**
     *基本构造函数
     */
    public ScarAdapter(ErrorHandler errorHandler) {
        super(errorHandler);
        adapterHelper = new SignalRegistry();
        adapter = new SignalCollector(adapterHelper);
    }

    @Override
    public void loadAd(Context context, AdRequest request, InterstitialListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context,
            adapterHelper.getEntry(request.getAdUnitId()), request, errorHandler, listener);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                interstitialAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is stored only from onAdLoaded, so a unit id has no entry until
                        // its load succeeds.
                        ads.put(request.getAdUnitId(), interstitialAd);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdRequest request, RewardedListener listener) {
        RewardedAd rewardedAd = new RewardedAd(context,
            adapterHelper.getEntry(request.getAdUnitId()), request, errorHandler, listener);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ads.put(request.getAdUnitId(), rewardedAd);
                    }
                });
            }
        });
    }

}
