package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.game2.SocketCenterManager;
import app.gifts.GiftModel;
import server.BackendServer;

/**
 * The gift manifest job: the Application's start fetches it from the backend stand-in through
 * EffectsManager, the holder keeps it with its revision across a restart, gifts are looked up by
 * their type, and a refresh takes a new revision but not the one already held.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftManifestRefreshTest {

    private static final String PATH = "/gifts/android";
    private static final String IMAGE = "/cdn/gift_rose.png";

    private static BackendServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Started before each test's Application, so its start-up fetch reaches the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        SocketCenterManager.setUrls(server.baseUrl(), server.baseUrl());
        server.put(PATH, manifest(3, "Rose"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void waitForStartUpFetch() throws Exception {
        waitFor(() -> !GiftsEffectsManager.checking);
        assertFalse("the start-up gift refresh ended", GiftsEffectsManager.checking);
    }

    @After
    public void restoreServer() throws Exception {
        server.put(PATH, manifest(3, "Rose"));
    }

    private static JSONObject manifest(int rev, String roseName) throws Exception {
        return new JSONObject("{\"rev\":" + rev + ",\"cat_types\":[{\"name\":\"Normal\",\"cat_type\":1}],\"gifts\":["
                + "{\"gift_type\":\"rose\",\"name\":\"" + roseName + "\",\"status\":1,\"cat_type\":1,\"popular\":20,"
                + "\"price\":[{\"type\":\"dim\",\"count\":10}],\"localImage\":\"gift_rose\","
                + "\"image\":\"" + server.baseUrl() + IMAGE + "\"},"
                + "{\"gift_type\":\"car\",\"name\":\"Car\",\"status\":1,\"cat_type\":1,"
                + "\"price\":[{\"type\":\"dim\",\"count\":500}]}]}");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int refresh() throws InterruptedException {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        EffectsManager.RefreshGiftsManifest(codes::add);
        waitFor(() -> !codes.isEmpty());
        assertEquals("one answer from the refresh", 1, codes.size());
        return codes.get(0);
    }

    @Test
    public void startFetchesTheManifest_keptAcrossRestart_lookedUpByType() throws Exception {
        assertEquals("0", server.lastRequest(PATH).query.get("rev"));
        assertEquals(3, EffectsMainFestManager.aManager.getGiftManifestVersion());
        assertNotNull(server.lastRequest(IMAGE));

        GiftsEffectsManager gifts = EffectsManager.INSTANCE.getGiftsEffectsManager();
        assertEquals("Rose", gifts.getGiftName("rose"));
        assertEquals(20, gifts.getGiftPopularity("rose"));
        assertEquals(500, gifts.getDimPrice("car"));
        assertNull(gifts.findGiftItem("unknown"));

        // A second start: new holders over the same store read the saved manifest and revision.
        EffectsManager.Init(context);
        assertEquals(3, EffectsMainFestManager.aManager.getGiftManifestVersion());
        assertEquals("Rose", gifts.getGiftName("rose"));
        assertNotNull(gifts.findGiftItem("car"));
    }

    @Test
    public void refreshTakesANewRevision_notTheOneHeld() throws Exception {
        // The server's content changed but its revision did not: the held manifest stays.
        server.put(PATH, manifest(3, "Red rose"));
        int imageHits = server.hits(IMAGE);
        assertEquals(0, refresh());
        assertEquals("3", server.lastRequest(PATH).query.get("rev"));
        assertEquals("Rose", EffectsManager.INSTANCE.getGiftsEffectsManager().getGiftName("rose"));

        server.put(PATH, manifest(4, "Red rose"));
        assertEquals(0, refresh());
        assertEquals("Red rose", EffectsManager.INSTANCE.getGiftsEffectsManager().getGiftName("rose"));
        assertEquals(4, EffectsMainFestManager.aManager.getGiftManifestVersion());
        // The image already in the cache is not downloaded again for the new revision.
        assertEquals(imageHits, server.hits(IMAGE));
    }

    @Test
    public void queryByCategory_leavesTheHeldGiftsWhole() throws Exception {
        // Neither gift carries a weight for category "1", so the answer for it lists none of them.
        List<List<GiftModel>> answers = new CopyOnWriteArrayList<>();
        EffectsManager.QueryGiftList("1", (catTypes, gifts) -> answers.add(gifts));
        waitFor(() -> !answers.isEmpty());
        assertEquals(0, answers.get(0).size());
        // The held manifest still has both gifts.
        GiftsEffectsManager gifts = EffectsManager.INSTANCE.getGiftsEffectsManager();
        assertNotNull(gifts.findGiftItem("rose"));
        assertNotNull(gifts.findGiftItem("car"));
    }
}
