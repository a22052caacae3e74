/*
 * Ad adapter contract: initialize from paired key and value arrays with a signal callback, load
 * interstitial or rewarded ads with their listeners, then show one by ad unit id and placement.
 */
package ads.scar;

import android.app.Activity;
import android.content.Context;

import adunit.AdMetadata;
import signals.SignalCallback;

/**
 * A generic interface for various ad types supported by SCAR.
 */
public interface AdAdapter {

  void loadAd(Context context, AdMetadata ad, InterstitialListener listener);

  void loadRewardedAd(Context context, AdMetadata ad, RewardedListener listener);

  void initialize(Context context, String[] keys, String[] values, SignalCallback callback);

  void show(Activity activity, String adUnitId, String placement);

}
