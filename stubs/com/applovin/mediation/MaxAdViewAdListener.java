// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here). No ad network is reachable
// from this machine, so every ad load ends in no fill. The events of a banner ad view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
