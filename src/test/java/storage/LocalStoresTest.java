package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.datasource.DataSourceInitializer;
import app.toolkit.AppContext;
import app.util4.PreferenceStore;
import cache.DataCache;
import cache.DiskLruCacheManager;

/** Key-value settings (MMKV, SharedPreferences), serialized object files and the download cache. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void mmkvSettingsReadBackAndFallBackToDefaults() {
        DataSourceInitializer.initialize(app, "werewolf_ie");
        MmkvStore store = MmkvStore.getInstance();
        store.putString("token", "abc");
        store.putInt("level", 7);
        store.putLong("time", 1L << 40);
        store.putBoolean("vip", true);
        assertEquals("abc", store.getString("token"));
        assertEquals(7, store.getInt("level"));
        assertEquals(1L << 40, store.getLong("time"));
        assertTrue(store.getBoolean("vip"));
        store.remove("token");
        assertEquals("", store.getString("token"));
        assertEquals(0, store.getInt("missing"));

        PlayModeStore modes = PlayModeStore.getInstance();
        assertFalse(modes.get("folded"));
        modes.put("folded", true);
        modes.putInt("exhibitions_type_sort3", 2);
        assertTrue(modes.get("folded"));
        assertEquals(2, modes.getInt("exhibitions_type_sort3"));
        modes.remove("folded");
        assertFalse(modes.getBoolean("folded"));
    }

    @Test
    public void preferencesAreKeptPerFileName() {
        PreferenceStore.putLong("EmotionPackageManager", app, "u1rev", 12L);
        PreferenceStore.putString("REQUEST_NAME", app, "REQUEST_URL", "http://127.0.0.1:8080/");
        PreferenceStore.setFlag("Emotion", app, "pkg1", true);
        assertEquals(12L, PreferenceStore.getLong("EmotionPackageManager", app, "u1rev", 0L));
        assertEquals(0L, PreferenceStore.getLong("config_data", app, "u1rev", 0L));
        assertEquals("http://127.0.0.1:8080/", PreferenceStore.getString("REQUEST_NAME", app, "REQUEST_URL"));
        assertEquals("", PreferenceStore.getString("REQUEST_NAME", app, "REQUEST_AUDIO_URL"));
        assertTrue(PreferenceStore.getFlag("Emotion", app, "pkg1", false));
        assertEquals(-1, PreferenceStore.getInt("ExhibitionsFragment", app, "recordVersion", -1));
    }

    @Test
    public void manifestCacheKeepsStringsPerNamedStoreAcrossReopen() {
        CacheStore effects = cache.CacheStore.create(app, "effects_manifest");
        effects.put("gift_manifest", "{\"version\":3}");
        CacheStore pets = DataCache.get(app, "pet_manifest");
        assertNull(pets.get("gift_manifest"));
        assertEquals("{\"version\":3}", cache.CacheStore.create(app, "effects_manifest").get("gift_manifest"));
        effects.remove("gift_manifest");
        assertNull(effects.get("gift_manifest"));
    }

    @Test
    public void objectFilesReadBackWhatWasWritten() {
        AppContext.setContext(app);
        ArrayList<String> blocked = new ArrayList<>(List.of("u1", "u2"));
        assertTrue(ObjectFileStore.writeObject2(blocked, "blocked"));
        ArrayList<String> read = ObjectFileStore.readObject2("blocked");
        assertEquals(blocked, read);
        assertNull(ObjectFileStore.readObject2("never_written"));
    }

    @Test
    public void downloadsAreCachedByUrlAndFailedOnesAreNot() throws Exception {
        byte[] body = "gift-bytes".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gift.png", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            DiskLruCacheManager cache = DiskLruCacheManager.aCache;
            cache.createDiskLruCache(app, DiskLruCacheManager.GIFT_IMAGE_CACHE);
            assertTrue(cache.downloadUrlResourceToCache(DiskLruCacheManager.GIFT_IMAGE_CACHE, base + "/gift.png"));
            assertEquals(body.length, cache.getLengthFromCacheByUrl(DiskLruCacheManager.GIFT_IMAGE_CACHE, base + "/gift.png"));
            try (InputStream in = cache.getInputStreamFromCacheByUrl(DiskLruCacheManager.GIFT_IMAGE_CACHE, base + "/gift.png")) {
                assertArrayEquals(body, in.readAllBytes());
            }
            cache.downloadUrlResourceToCache(DiskLruCacheManager.GIFT_IMAGE_CACHE, base + "/missing.png");
            assertEquals(0, cache.getLengthFromCacheByUrl(DiskLruCacheManager.GIFT_IMAGE_CACHE, base + "/missing.png"));
            assertNull(cache.getInputStreamFromCacheByUrl(DiskLruCacheManager.GIFT_IMAGE_CACHE, base + "/missing.png"));
        } finally {
            server.stop(0);
        }
    }
}
