package ads.scar;

/**
 * Listener for ad events.
 */
public interface AdEventListener {

    /**
     * Called if the ad has been closed.
     */
    void onAdClosed();

    /**
     * Called if the ad has failed to load.
     *
     * @param errorCode
     *            the error code indicating failure reason
     * @param errorMessage
     *            the error string indicating failure description
     */
    void onAdFailedToLoad(int errorCode, String errorMessage);

    /**
     * Called when an ad has loaded successfully.
     */
    void onAdLoaded();

    /**
     * Called when the ad has been opened.
     */
    void onAdOpened();

    /**
     * Called if the ad has been skipped.
     */
    void onAdSkipped();
}
