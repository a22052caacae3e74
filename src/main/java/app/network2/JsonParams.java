/*
 * Makes every JSONObject put overload chainable and non-throwing. Each override calls the parent
 * put, prints any JSONException instead of propagating it, and returns this typed as JsonParams,
 * so calls like new JsonParams().put("a", 1).put("b", true) can feed straight into
 * RequestManager's postJson.
 */
package app.network2;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class JsonParams extends JSONObject {

    /**
     * A non-finite double such as NaN makes the parent throw JSONException, so that key is skipped
     * and chaining continues.
     */
    @NonNull
    @Override
    public JsonParams put(@NonNull String name, double value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @NonNull
    @Override
    public JsonParams put(@NonNull String name, int value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @NonNull
    @Override
    public JsonParams put(@NonNull String name, long value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The parent removes any existing mapping when value is null, so putting null deletes the key
     * rather than storing a JSON null.
     */
    @NonNull
    @Override
    public JsonParams put(@NonNull String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @NonNull
    @Override
    public JsonParams put(@NonNull String name, boolean value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
