// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. The plain Java map behind Arguments.createMap(); toString() is the
// JSON that JS would receive.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> backingMap = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return backingMap.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) backingMap.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) backingMap.get(name)).intValue();
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) backingMap.get(name);
    }

    @Override
    public void putString(String key, String value) {
        backingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        backingMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        backingMap.put(key, value);
    }

    @Override
    public String toString() {
        return new JSONObject(backingMap).toString();
    }
}
