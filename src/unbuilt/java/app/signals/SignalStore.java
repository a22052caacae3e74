/*
 * Concurrent map from ad unit ID to SignalEntry, written as queries start and read back by
 * CollectTask; a null ID or entry throws from ConcurrentHashMap.
 */
package app.signals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SignalStore {

    public final Map<String, SignalEntry> entries = new ConcurrentHashMap<>();

    public Map<String, SignalEntry> getEntries() {
        return entries;
    }

    public SignalEntry get(String adUnitId) {
        return entries.get(adUnitId);
    }

    public void put(String adUnitId, SignalEntry entry) {
        entries.put(adUnitId, entry);
    }
}
