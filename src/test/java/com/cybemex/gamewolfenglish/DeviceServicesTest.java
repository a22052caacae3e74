package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * The phone's services the app uses: the location (my-location.steps), the camera in a chat
 * (chat-camera.steps) and the pushes (notice/push-notification.steps), one after another in one
 * start (the app's singletons outlive a test: a second start in one run reaches the first one's
 * screens), each job's asserts after its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    private static AppStart run(AppStart start, String steps) throws Exception {
        return start.runSteps(new File("src/test/resources/steps/" + steps));
    }

    /**
     * The location page shows the place the stand-in knows where the start puts the phone. A photo
     * taken in a chat is uploaded and sent to Bob as an image message. A pushed message shows as a
     * notification whose tap opens its app_goto (a profile); one with an empty body shows none; a
     * later one's tap opens its own app_goto; a new token goes to the server with the user's token.
     */
    @Test
    public void locationCameraAndPushes() throws Exception {
        AppStart start = run(new AppStart().launch(null), "my-location.steps");
        List<String> shown = start.printedBy("report my-location");
        assertTrue(shown.toString(), shown.contains("showing: com.cybemex.profile.LocationActivity"));
        assertTrue(shown.toString(), shown.toString().contains("France Auvergne-Rhone-Alpes Lyon"));

        run(start, "chat-camera.steps");
        String sent = null;
        for (String frame : backend.received()) {
            if (frame.contains("cs_cp2p") && frame.contains("u200015") && frame.contains("\\\"mType\\\":-2")) {
                sent = frame;
            }
        }
        assertNotNull(backend.received().toString(), sent);
        String key = sent.replaceAll(".*\\\\\"oId\\\\\":\\\\\"([^\\\\\"]*)\\\\\".*", "$1");
        assertTrue(key, backend.uploads().file(key) != null && backend.uploads().file(key).length > 0);
        assertEquals("showing: com.cybemex.lib_common.chat.ConversationActivity", start.printedBy("report chat-camera").get(0));

        run(start, "notice/push-notification.steps");
        BackendServer.Recorded token = backend.lastRequest("/push/firebase/set");
        assertTrue(token.body, token.body.contains("\"token\":\"fcm-token-1\""));
        // with the token of the user signed in (Ann, by the chat's steps)
        assertEquals(backend.accounts().userByUid("200014").getJSONObject("token").getString("access_token"), token.header("x-access-token"));
        assertTrue(start.printedBy("Karl wants to play tonight").contains("notification: Karl | Karl wants to play tonight"));
        String tapped = start.printedBy("notification Karl").toString();
        assertTrue(tapped, tapped.contains("start activity: com.cybemex.gamewolfenglish.FakeLauncherActivity")
                && tapped.contains("\\\"action\\\":\\\"app_goto\\\"") && tapped.contains("user_id=u200017"));
        String opened = start.printedBy("report push-opened").toString();
        assertTrue(opened, opened.contains("showing: com.cybemex.profile.ProfileActivity") && opened.contains("Karl"));
        String empty = start.printedBy("\"body\":\"\"").toString();
        assertTrue(empty, !empty.contains("notification: Karl"));
        // a later message with another link (Mia's): its tap carries its own link, not the earlier one's
        String second = start.printedBy("notification Mia").toString();
        assertTrue(second, second.contains("user_id=u200018") && !second.contains("user_id=u200017"));
    }
}
