package ads.scar;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adunit.ShowableAd;
import signals.SignalCallback;
import signals.SignalProvider;

/**
 * Base class for all concrete SCAR ad adapters.
 */
public abstract class AdAdapterBase implements AdAdapter {

    public AdAdapterBase(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Collects signals through the signal provider.
     */
    @Override
    public void initialize(final Context context, String[] keys, String[] values, final SignalCallback listener) {
        // adapter is not set by the constructor and must be assigned before initialize is called.
        adapter.getSignals(context, keys, values, listener);
    }

    /**
     * Shows the ad stored for the given ad unit id.
     */
    @Override
    public void show(final Activity activity, String advertiseId, String orderId) {
        // Ads are keyed by the ad unit id (the second argument), as the loads store them.
        // ConcurrentHashMap throws NullPointerException on a null key.
        final ShowableAd ad = ads.get(advertiseId);

        if (ad == null) {
            String message = "Could not find ad for placement '" + orderId + "'.";
            // A missing ad is reported through errorHandler, not thrown.
            errorHandler.handleError(GmaAdError.noAdError(orderId, advertiseId, message));
            return;
        }

        currentAd = ad;
        // The show runs later on the main thread, on the ad found for this call.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                ad.show(activity);
            }
        });
    }

    public ErrorHandler errorHandler;
    public SignalProvider adapter;
    public ShowableAd currentAd;
    public Map<String, ShowableAd> ads = new ConcurrentHashMap<String, ShowableAd>();
}
