// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here). No ad network is reachable
// from this machine, so every ad load ends in no fill. The events of one full-screen ad.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
