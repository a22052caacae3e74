package com.garteria;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long named stretches of code take: start and end a record with the same name and
 * the time between is logged.
 */
public class CodeTimeRecord {

    public static final CodeTimeRecord iRecord = new CodeTimeRecord();

    private static final String TAG = "CodeTimeRecord";
    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    public void recordCodeStart(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    /** Logs the milliseconds since recordCodeStart(name); a name never started logs nothing. */
    public void recordCodeEnd(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            Log.d(TAG, name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public void startRecord(String name) {
        recordCodeStart(name);
    }

    public void endRecord(String name) {
        recordCodeEnd(name);
    }
}
