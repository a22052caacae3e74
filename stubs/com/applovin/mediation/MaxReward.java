// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here). No ad network is reachable
// from this machine, so every ad load ends in no fill. The reward a rewarded video grants (never granted here).
package com.applovin.mediation;

public interface MaxReward {
}
