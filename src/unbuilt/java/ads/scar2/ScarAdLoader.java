/*
 * Loads banner and rewarded ads for an ad unit and, once each one finishes loading, stores it in
 * the inherited ads map under the unit id. The constructor creates one AdapterFactory, which is
 * used here to look up each unit's entry and is also wrapped in the AdapterBridge kept in the
 * inherited adapter field. Each load builds its ad object at once with the shared errorHandler and
 * the given listener. The load call itself then runs inside a Runnable handed to
 * MainThreadHelper.post.
 */
package ads.scar2;

import android.content.Context;

import java.util.Map;

import ads.scar.AdAdapter;
import ads.scar.AdAdapterBase;
import ads.scar.ErrorHandler;
import ads.scar.InterstitialListener;
import ads.scar.MainThreadHelper;
import ads.scar.RewardedListener;

import ads.common.AdLoadedListener;
import ads.common.AdUnit;

import ads.impl.BannerAd;
import ads.impl.RewardedAd;

import ads.factory.AdapterBridge;
import ads.factory.AdapterFactory;

public class ScarAdLoader extends AdAdapterBase implements AdAdapter {
    public AdapterFactory adapterFactory;

    public ScarAdLoader(ErrorHandler errorHandler) {
        super(errorHandler);
        this.adapterFactory = new AdapterFactory();
        this.adapter = new AdapterBridge(adapterFactory);
    }

    @Override
    public void loadAd(Context context, AdUnit adUnit, InterstitialListener l) {
        BannerAd bannerAd = new BannerAd(context, adapterFactory.get(adUnit.getAdUnitId()), adUnit, errorHandler, l);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                bannerAd.load(new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is stored only from onAdLoaded, so a load that never reports it
                        // adds nothing. A second load for the same id replaces the earlier entry.
                        getBannerMap(ScarAdLoader.this).put(adUnit.getAdUnitId(), bannerAd);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdUnit adUnit, RewardedListener l) {
        RewardedAd rewardedAd = new RewardedAd(context, adapterFactory.get(adUnit.getAdUnitId()), adUnit, errorHandler, l);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        getInterstitialMap(ScarAdLoader.this).put(adUnit.getAdUnitId(), rewardedAd);
                    }
                });
            }
        });
    }

    /**
     * Both accessors return the same ads map, so banners and rewarded ads share one set of keys by
     * unit id.
     */
    private static Map getInterstitialMap(ScarAdLoader scarAdLoader) {
        return scarAdLoader.ads;
    }

    private static Map getBannerMap(ScarAdLoader scarAdLoader) {
        return scarAdLoader.ads;
    }
}
