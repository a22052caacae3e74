/*
 * Collects ad query signals for lists of interstitial and rewarded ad unit ids. For each id it
 * acquires the DeferredRunner, stores a new SignalEntry in the registry, and starts
 * QueryInfo.generate with a QueryInfoCallback that fills the entry and releases the runner. Once
 * every request has been started, a CollectSignalsTask is set as the runner's pending action. That
 * task turns the registry's entries into one JSON string for the SignalCallback.
 */
package app.ads.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.scar.DeferredRunner;

import ads.scar.signals.SignalCallback;
import ads.scar.signals.SignalProvider;

public class SignalCollector implements SignalProvider {

    /**
     * The registry is static, so each new SignalCollector replaces it for every instance and for
     * CollectSignalsTask.
     */
    public static SignalRegistry registry;

    public SignalCollector(SignalRegistry registry) {
        this.registry = registry;
    }

    public static SignalRegistry getRegistry() {
        return registry;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialAdUnitIds,
                               String[] rewrandedAdUnitIds, SignalCallback callback) {
        DeferredRunner counter = new DeferredRunner();
        for (String adUnitId : interstitialAdUnitIds) {
            // acquire comes before generate, so the count is raised before the callback for that
            // id can release it.
            counter.acquire();
            generateQueryInfo(context, adUnitId, AdFormat.INTERSTITIAL, counter);
        }
        for (String adUnitId : rewrandedAdUnitIds) {
            counter.acquire();
            generateQueryInfo(context, adUnitId, AdFormat.REWARDED, counter);
        }
        counter.setPendingAction(new CollectSignalsTask(callback));
    }

    public final void generateQueryInfo(Context context, String adUnitId, AdFormat adFormat,
                                        DeferredRunner counter) {
        AdRequest request = new AdRequest.Builder().build();
        SignalEntry entry = new SignalEntry(adUnitId);
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(entry, counter);
        // Entries are keyed by ad unit id, so an id listed twice keeps only the later entry, while
        // the runner is still acquired and released twice.
        registry.putEntry(adUnitId, entry);
        QueryInfo.generate(context, adFormat, request, queryInfoCallback);
    }

    public class CollectSignalsTask implements Runnable {

        public SignalCallback callback;

        public CollectSignalsTask(SignalCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            Map<String, String> queryInfos = new HashMap<>();
            String lastError = null;
            // The task reads the whole registry, so it covers every entry stored there, not only
            // those started by this call.
            Map<String, SignalEntry> entries = getRegistry().getEntries();
            for (Map.Entry<String, SignalEntry> entry : entries.entrySet()) {
                SignalEntry entryValue = entry.getValue();
                // Every entry adds a key, including ones with an error, so the JSON branch is
                // taken whenever the registry is not empty.
                queryInfos.put(entryValue.getAdUnitId(), entryValue.getQueryString());

                if (entryValue.getError() != null) {
                    lastError = entryValue.getError();
                }
            }

            if (queryInfos.size() > 0) {
                JSONObject json = new JSONObject(queryInfos);
                callback.onSignalsCollected(json.toString());
            } else {
                if (lastError == null) {
                    callback.onSignalsCollected("");
                } else {
                    callback.onSignalsCollectionFailed(lastError);
                }
            }
        }
    }
}
