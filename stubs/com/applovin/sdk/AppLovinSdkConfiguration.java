// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here): the configuration handed
// to the initialization callback.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
