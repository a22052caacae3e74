/*
 * Collects ad query signals for interstitial and rewarded ad units and hands them to a callback as
 * one JSON string. collectSignals starts one QueryInfo generation per unit and records a
 * SignalEntry for it in the shared SignalStore. Each acquire on the runner is paired with the
 * callback's release. The runner is then given a CollectTask that reads the store back.
 */
package app.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.scar.DeferredRunner;
import ads.signals.SignalCallback;
import ads.signals.SignalProvider;

public class SignalCollector implements SignalProvider {

    /**
     * Both fields are static, so each new collector replaces the store for all instances, and
     * CollectTask reads whichever store was set last.
     */
    public static SignalStore store;
    public static Map<String, String> signals;

    public SignalCollector(SignalStore store_) {
        store = store_;
    }

    public static Map getSignals() {
        return signals;
    }

    public static Map setSignals(Map s) {
        signals = s;
        return signals;
    }

    public static SignalStore getStore() {
        return store;
    }

    @Override
    public void collectSignals(Context context, String[] formats, String[] placements, SignalCallback listener) {
        DeferredRunner runner = new DeferredRunner();

        // Every ID in formats is queried as interstitial, and every ID in placements as rewarded.
        for (String placement : formats) {
            runner.acquire();
            this.queryFormat(context, placement, AdFormat.INTERSTITIAL, runner);
        }
        for (String placement : placements) {
            runner.acquire();
            this.queryFormat(context, placement, AdFormat.REWARDED, runner);
        }
        runner.setPendingAction(new CollectTask(listener));
    }

    public final void queryFormat(Context context, String adUnitId, AdFormat format, DeferredRunner runner) {

        AdRequest request = new AdRequest.Builder().build();
        SignalEntry entry = new SignalEntry(adUnitId);
        SignalQueryCallback callback = new SignalQueryCallback(entry, runner);
        // Entries are keyed by ad unit ID, so an ID listed twice keeps only the later entry even
        // though the runner was acquired twice.
        getStore().put(adUnitId, entry);
        QueryInfo.generate(context, format, request, callback);
    }

    public class CollectTask implements Runnable {

        public SignalCallback listener;

        public CollectTask(SignalCallback listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Each run builds a fresh map with one key per stored entry, so any stored entry makes
            // the result non-empty; the error kept is the last one met in map order.
            setSignals(new HashMap<>());
            String error = null;
            Map<String, SignalEntry> entriestore = getStore().getEntries();
            for (Map.Entry<String, SignalEntry> entry : entriestore.entrySet()) {
                SignalEntry signal = entry.getValue();
                getSignals().put(signal.getAdUnitId(), signal.getSignal());
                if (signal.getError() != null) error = signal.getError();
            }
            if (getSignals().size() > 0) {
                JSONObject object = new JSONObject(getSignals());
                listener.onSignalsCollected(object.toString());
            } else {
                if (error == null) listener.onSignalsCollected("");
                else listener.onSignalsCollectionFailed(error);
            }
        }
    }
}
