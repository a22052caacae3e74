/*
 * Holds the SignalEntry of each ad unit id in a ConcurrentHashMap, which rejects null keys and
 * values. getEntries hands out that live map, not a copy.
 */
package app.ads.signal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SignalRegistry {

    public final Map<String, SignalEntry> entries = new ConcurrentHashMap<>();

    public Map<String, SignalEntry> getEntries() {
        return entries;
    }

    public SignalEntry getEntry(String adUnitId) {
        return entries.get(adUnitId);
    }

    public void putEntry(String adUnitId, SignalEntry signalEntry) {
        entries.put(adUnitId, signalEntry);
    }
}
