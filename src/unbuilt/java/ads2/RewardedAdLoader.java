/*
 * Rewarded counterpart of the interstitial loader: a RewardedLoadListener built with this loader
 * supplies both the load callback used by startLoad and the reward listener passed to
 * SpecialsBridge when the stored ad is shown.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.internal.special.SpecialsBridge;

import ads.scar.ErrorHandler;
import ads.scar.GmaAdError;
import ads.scar.RewardedListener;
import app.signals.SignalEntry;
import ads.api.AdCallback;
import ads.api.AdConfig;

public class RewardedAdLoader extends BaseAdLoader<RewardedAd> {

    public RewardedAdLoader(Context context, SignalEntry adInfoProvider, AdConfig adSource,
            ErrorHandler errorHandler, RewardedListener rewardListener) {
        super(context, adSource, adInfoProvider, errorHandler);
        // Must be set here, since load and the casts in show and startLoad expect a
        // RewardedLoadListener.
        loadListener = new RewardedLoadListener(rewardListener, this);
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            SpecialsBridge.rewardedAdShow(ad, activity,
                    ((RewardedLoadListener) loadListener).getRewardListener());
        } else {
            // No stored ad means a not-loaded error through errorHandler.
            errorHandler.handleError(GmaAdError.notLoadedError(adSource));
        }
    }

    @Override
    public void startLoad(AdRequest adRequest, AdCallback adCallback) {
        RewardedAd.load(context, adSource.getAdUnitId(), adRequest,
                ((RewardedLoadListener) loadListener).getListener());
    }
}
