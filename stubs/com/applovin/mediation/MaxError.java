// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here). No ad network is reachable
// from this machine, so every ad load ends in no fill. Why an ad failed to load or to show.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
