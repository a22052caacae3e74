/*
 * Receives the outcome of one QueryInfo generation and stores either the error text or the
 * QueryInfo in its SignalEntry. It then releases the shared DeferredRunner, so success and failure
 * both count toward finishing the collection.
 */
package app.ads.signal;

import ads.scar.DeferredRunner;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    /**
     * 计数器
     */
    public DeferredRunner counter;

    public SignalEntry entry;

    public QueryInfoCallback(SignalEntry entry,DeferredRunner counter) {
        this.counter = counter;
        this.entry = entry;
    }

    @Override
    public void onFailure(String error) {
        entry.setError(error);
        counter.release();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        entry.setQueryInfo(queryInfo);
        counter.release();
    }

}
