package ads.scar;

/**
 * Like InterstitialListener without click or leave-app events, and adds the reward grant.
 */
public interface RewardedListener extends AdEventListener {
  /**
   * Called if the ad failed to show.
   *
   * @param errorCode the error code indicating failure reason
   * @param errorMessage the error string indicating failure description
   */
  void onAdFailedToShow(int errorCode, String errorMessage);

  /**
   * Called when an impression has occurred.
   */
  void onAdImpression();

  /**
   * Called when the user should be granted reward for watching the ad.
   */
  void onUserEarnedReward();
}
