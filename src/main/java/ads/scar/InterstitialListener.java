package ads.scar;

/**
 * Adds click, show-failure, impression and leave-app events to the base load, open and close
 * callbacks.
 */
public interface InterstitialListener extends AdEventListener {
  /**
   * Called if the user has interacted with the ad.
   */
  void onAdClicked();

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
   * Called if the ad has moved the user outside of the current application.
   */
  void onAdLeftApplication();
}
