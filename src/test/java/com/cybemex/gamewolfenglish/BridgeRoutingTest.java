package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bridge.ReactCallbackHolder;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bridge between the React side and native code that the start hands JS calls to. */
@RunWith(RobolectricTestRunner.class)
public class BridgeRoutingTest {
    private final List<String> seen = new ArrayList<>();
    private final Object owner = new Object();
    private final UnifiedBridgeFilter loginFilter = new UnifiedBridgeFilter() {
        @Override
        public boolean filterAction(String action, JSONObject params,
                                    com.cybemex.lib_common.old.common.union.UnifiedBridgeModel.UnifiedBridgeOption options,
                                    com.cybemex.lib_common.old.common.union.UnifiedBridgeSender sender) {
            if ("ACTION_NATIVE_LOGOUT".equals(action)) {
                seen.add("filter " + action);
                return true;
            }
            return false;
        }

        @Override
        public void destroy() {
        }
    };

    @After
    public void tearDown() {
        UnifiedBridgeRouter.removeFilter(loginFilter);
        UnifiedBridgeRouter.unregisterHandlerForObject(owner);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void jsMessagesGoToTheFirstFilterThatTakesThemElseToTheActionsHandlers() {
        UnifiedBridgeRouter.addFilter(loginFilter);
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(owner, "ACTION_APP_GOTO",
                e -> seen.add("handler " + e.getModel().params.optString("url")), false);
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(owner, "ACTION_READY",
                e -> seen.add("once " + e.getModel().action), true);

        UnifiedBridgeRouter.handleRNMessage("{\"action\":\"ACTION_NATIVE_LOGOUT\",\"params\":{}}");
        UnifiedBridgeRouter.handleRNMessage("{\"action\":\"ACTION_APP_GOTO\",\"params\":{\"url\":\"app://goto?type=1\"}}");
        UnifiedBridgeRouter.handleRNMessage("{\"action\":\"ACTION_READY\"}");
        UnifiedBridgeRouter.handleRNMessage("{\"action\":\"ACTION_READY\"}");
        UnifiedBridgeRouter.handleRNMessage("{\"action\":\"ACTION_NOBODY_LISTENS\"}");
        UnifiedBridgeRouter.handleRNMessage("not json");
        UnifiedBridgeRouter.handleRNMessage("{\"params\":{}}");

        assertEquals(List.of("filter ACTION_NATIVE_LOGOUT", "handler app://goto?type=1", "once ACTION_READY"), seen);
    }

    @Test
    public void nativeMessagesToReactArePostedAsOneJsonPayload() throws Exception {
        EventBus.getDefault().register(this);
        UnifiedBridgeRouter.getBridge().sendToRNWithData("app_goto", new JSONObject().put("url", "app://goto?type=2"));

        assertEquals(1, payloads.size());
        JSONObject sent = new JSONObject(payloads.get(0));
        assertEquals("app_goto", sent.getString("action"));
        assertEquals("app://goto?type=2", sent.getJSONObject("params").getString("url"));
        assertTrue(sent.getJSONObject("options").getBoolean("postIntoUIThread"));
    }

    private final List<String> payloads = new ArrayList<>();

    @Subscribe
    public void onPayload(ReactCallbackHolder.PayloadData data) {
        payloads.add(data.text);
    }
}
