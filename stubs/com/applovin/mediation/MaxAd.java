// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here). No ad network is reachable
// from this machine, so every ad load ends in no fill. One loaded ad and the network it came from.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
