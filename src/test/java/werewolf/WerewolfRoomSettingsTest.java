package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.BackendServer;
import werewolf.ui.CallSettingPanel;

/** The online members and the room settings of an owner's room (settings.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfRoomSettingsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The online members list the room's members; the settings send the new name, the room shows
     * it once the stand-in pushes it to the members, and it is still the room's name on entering again.
     */
    @Test
    public void theOwnerRenamesTheRoomAndEveryMemberGetsIt() throws Exception {
        AppStart start = WerewolfJobs.run("settings.steps");

        String online = WerewolfJobs.texts(start, "online-members");
        assertTrue(online, online.contains("Owen") && online.contains("Ivy"));
        assertTrue(WerewolfJobs.report(start, "room-settings").contains("dialog: game.dialog.RoomSettingDialog"));
        assertEquals(1, WerewolfJobs.sent(backend, "update_title").size());
        assertTrue(WerewolfJobs.texts(start, "settings-pushed").contains("Moonlit village"));
        assertTrue(WerewolfJobs.texts(start, "settings-kept").contains("Moonlit village"));
        // the call settings with only the title edited report a change
        Field field = WereWolfGameActivity.class.getDeclaredField("mWereWolfGameContext");
        field.setAccessible(true);
        CallSettingPanel call = new CallSettingPanel((WereWolfRoomContext) field.get(start.showing()), null);
        ((EditText) call.show().findViewById(com.cybemex.game.R.id.call_edittext)).setText("Come and play");
        assertTrue(call.isChanged());
    }
}
