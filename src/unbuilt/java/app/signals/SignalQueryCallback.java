/*
 * Records the outcome of one QueryInfo generation in its SignalEntry, as either the query info or
 * the error text, and releases the shared runner once either way.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import ads.scar.DeferredRunner;

public class SignalQueryCallback extends QueryInfoGenerationCallback {

    public DeferredRunner batch;

    public SignalEntry entry;

    public SignalQueryCallback(SignalEntry entry, DeferredRunner batch_) {
        batch = batch_;
        this.entry = entry;
    }

    @Override
    public void onFailure(String s) {
        entry.setError(s);
        batch.release();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        entry.setQueryInfo(queryInfo);
        batch.release();
    }
}
