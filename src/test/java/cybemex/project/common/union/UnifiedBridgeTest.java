package cybemex.project.common.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The other version's bridge is joined to the router: what JS sends reaches the handlers
 * registered with UnifiedBridge unless a router filter takes it, and their answers reach JS.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedBridgeTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void anActionJsSendsReachesUnifiedBridgeHandlersAndTheirAnswerReachesJs() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.callNative("onRNInitDone", "[\"\",\"\"]");
        List<String> got = new ArrayList<>();
        Object owner = new Object();
        UnifiedBridge.RegisterHandler(owner, "ACTION_REQUEST_FRIENDS_LIST", event -> {
            got.add(event.getModel().params.optString("page"));
            event.getBridge().sendToRNWithData("ACTION_REQUEST_FRIENDS_LIST_RESULT", new JSONObject());
        }, false);
        // ACTION_SHOW_NATIVE_TOAST is taken by the router's filter: it goes no further
        UnifiedBridge.RegisterHandler(owner, "ACTION_SHOW_NATIVE_TOAST", event -> got.add("toast"), false);

        start.bridgeAction("ACTION_REQUEST_FRIENDS_LIST", "{\"page\":\"2\"}");
        start.bridgeAction("ACTION_SHOW_NATIVE_TOAST", "{\"message\":\"hi\"}");
        UnifiedBridge.UnRegisterHandler(owner);
        start.bridgeAction("ACTION_REQUEST_FRIENDS_LIST", "{\"page\":\"3\"}");

        assertEquals(List.of("2"), got);
        assertTrue(start.log().stream().anyMatch(l -> l.startsWith("JS would receive") && l.contains("ACTION_REQUEST_FRIENDS_LIST_RESULT")));
    }

    @Test
    public void aHandlerThatUnregistersWhileCalledLeavesTheNextHandlerItsAction() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.callNative("onRNInitDone", "[\"\",\"\"]");
        List<String> got = new ArrayList<>();
        UnifiedBridge.RegisterHandler("first", "ACTION_REQUEST_FRIENDS_LIST", event -> {
            got.add("first");
            UnifiedBridge.UnRegisterHandler("first");
        }, false);
        UnifiedBridge.RegisterHandler("second", "ACTION_REQUEST_FRIENDS_LIST", event -> got.add("second"), false);

        start.bridgeAction("ACTION_REQUEST_FRIENDS_LIST", "{\"page\":\"1\"}");
        UnifiedBridge.UnRegisterHandler("second");

        assertEquals(List.of("first", "second"), got);
    }
}
