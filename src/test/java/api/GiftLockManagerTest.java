package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.game2.SocketCenterManager;
import server.BackendServer;

/**
 * The gift lock job through RequestTask to the backend stand-in: the lock that is set is the lock
 * that is read back into the user's state.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftLockManagerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        SocketCenterManager.setUrls(server.baseUrl(), server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theLockThatIsSetIsReadBack() throws Exception {
        GlobalUserState.getGlobalState().setUserId("u7");
        GlobalUserState.getGlobalState().setToken("tok-7");
        List<Object[]> results = new ArrayList<>();
        GiftLockManager.INSTANCE.setLockStatus(1, (result, e) -> results.add(new Object[]{result, e}));
        waitFor(() -> !results.isEmpty());
        assertEquals("success", results.get(0)[0]);
        assertNull(results.get(0)[1]);
        JSONObject sent = new JSONObject(server.lastRequest("/gifts/set_lock").body);
        assertEquals("1", sent.getString("lock"));
        assertEquals("u7", sent.getString("id"));
        assertEquals("tok-7", server.lastRequest("/gifts/set_lock").header("x-access-token"));

        GlobalUserState.getGlobalState().setSafeLock(false);
        GiftLockManager.INSTANCE.fetchLockStatus();
        waitFor(() -> GlobalUserState.getGlobalState().isSafeLock());
        assertTrue(GlobalUserState.getGlobalState().isSafeLock());
        assertEquals("u7", server.lastRequest("/gifts/get_lock").query.get("id"));

        // A failure answer keeps the lock as it was and reaches the caller as an error.
        server.failNext("/gifts/set_lock", 1002, "busy");
        results.clear();
        GiftLockManager.INSTANCE.setLockStatus(0, (result, e) -> results.add(new Object[]{result, e}));
        waitFor(() -> !results.isEmpty());
        assertNull(results.get(0)[0]);
        assertEquals("busy", ((Exception) results.get(0)[1]).getMessage());
    }
}
