package app.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.CommonUtils;
import app.util4.JsonUtils;
import cache.CacheStore;
import json.GsonParser;
import manifest.KeyValueStore;

/**
 * The manifest rules the holders rest on: the server's JSON parsed into the manifest beans, kept
 * with its version in the manifest store across a restart, and items looked up by their id.
 * (The holders themselves wait in src/unbuilt for the lib_common MainApplication.)
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestStoreTest {

    private static final String HEAD_DECOR_JSON = "{\"rev\":7,\"avatar_boxs\":["
            + "{\"status\":1,\"avatar_box_type\":\"box_gold\",\"name\":\"Gold\",\"image\":\"https://cdn/gold.png\","
            + "\"animate\":{\"repeatIFS\":120,\"repeatFrames\":[{\"local\":\"g1\",\"remote\":\"https://cdn/g1.png\"},"
            + "{\"local\":\"g2\",\"remote\":\"https://cdn/g2.png\"}]}},"
            + "{\"status\":1,\"avatar_box_type\":\"box_silver\",\"name\":\"Silver\",\"image\":\"https://cdn/silver.png\"}]}";

    private final Context context = ApplicationProvider.getApplicationContext();
    private final String manifestKey = CommonUtils.md5("HeadDecorManifest");
    private final String versionKey = CommonUtils.md5("HeadDecorManifestVersion");

    private KeyValueStore openStore() {
        // As EffectsMainFestManager.init builds the store every holder uses.
        return new KeyValueStore(CacheStore.create(context, "effects_manifest"));
    }

    @Test
    public void headDecorManifest_parsedCachedAcrossRestartAndLookedUpById() {
        HeadDecorManiFest parsed = GsonParser.fromJson2(HEAD_DECOR_JSON, HeadDecorManiFest.class);
        assertNotNull(parsed);
        assertEquals(7, parsed.rev);

        // Saved as a holder saves it: the JSON of the manifest, then its version.
        KeyValueStore store = openStore();
        store.putString(manifestKey, JsonUtils.getGson().toJson(parsed));
        store.putInt(versionKey, parsed.rev);

        // A new store over the same name, as after a restart, gives both back.
        KeyValueStore reopened = openStore();
        assertEquals(7, reopened.getInt(versionKey));
        HeadDecorManiFest cached = GsonParser.fromJson2(reopened.getString(manifestKey), HeadDecorManiFest.class);

        HeadDecorManiFest.HeadDecorManiFestItem gold = cached.getItem("box_gold");
        assertEquals("Gold", gold.name);
        assertEquals(120, gold.animate.repeatIFS);
        assertEquals(2, gold.animate.repeatFrames.size());
        assertEquals("https://cdn/g2.png", gold.animate.repeatFrames.get(1).remote);
        assertEquals("Silver", cached.getItem("box_silver").name);
        assertNull(cached.getItem("box_unknown"));
    }

    @Test
    public void storedVersion_isZeroWhenMissingRemovedOrUnreadable() {
        KeyValueStore store = openStore();
        assertEquals(0, store.getInt("never_saved"));

        store.putInt(versionKey, 12);
        store.remove(versionKey);
        assertEquals(0, store.getInt(versionKey));
        assertNull(store.getString(versionKey));

        store.putString(versionKey, "not a number");
        assertEquals(0, store.getInt(versionKey));
    }

    @Test
    public void werewolfManifest_findsRolesByType_nullForEmptyOrUnknown() {
        WereWolfManifest manifest = GsonParser.fromJson2("{\"version\":3,\"roles\":["
                + "{\"type\":\"wolf\",\"display\":{\"EN\":{\"name\":\"Werewolf\",\"icon\":\"https://cdn/wolf.png\"}}},"
                + "{\"type\":\"seer\",\"display\":{\"EN\":{\"name\":\"Seer\"}}}]}", WereWolfManifest.class);

        assertEquals("Werewolf", manifest.findItem("wolf").display.EN.name);
        assertEquals("Seer", manifest.findItem("seer").display.EN.name);
        assertNull(manifest.findItem("hunter"));
        assertNull(manifest.findItem(""));
    }
}
