/*
 * Loads and shows one interstitial ad through BaseAdLoader: the constructor installs an
 * InterstitialLoadListener built with this loader, startLoad requests the ad for the configured
 * unit id with that listener's callback, and show displays the stored ad through SpecialsBridge.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

import ads.scar.ErrorHandler;
import ads.scar.GmaAdError;
import ads.scar.InterstitialListener;
import app.signals.SignalEntry;
import ads.api.AdCallback;
import ads.api.AdConfig;

public class InterstitialAdLoader extends BaseAdLoader<InterstitialAd> {

    public InterstitialAdLoader(Context context, SignalEntry adInfoProvider, AdConfig adSource,
            ErrorHandler errorHandler, InterstitialListener interstitialListener) {
        // Arguments go to super in its own order, adSource before adInfoProvider, the reverse of
        // this constructor.
        super(context, adSource, adInfoProvider, errorHandler);
        loadListener = new InterstitialLoadListener(interstitialListener,this);
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            SpecialsBridge.interstitialAdShow(ad, activity);
        } else {
            // Showing before an ad is stored reports a not-loaded error instead of displaying
            // anything.
            errorHandler.handleError(GmaAdError.notLoadedError(adSource));
        }
    }

    @Override
    public void startLoad(AdRequest adRequest, AdCallback adCallback) {
        InterstitialAd.load(context, adSource.getAdUnitId(), adRequest,
                ((InterstitialLoadListener) loadListener).getListener());
    }
}
