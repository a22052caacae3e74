package cybemex.project.voice.manager.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.chat.listener.ChatRepository;
import app.util4.JsonUtils;

/**
 * The voice room's data source as the room's socket messages change it: the entered room, seats and
 * mics, members joining and leaving, chat lines and seat applications.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenDataSourceManagerTest {

    private LantaRenDataSourceManager data;

    private static JSONObject user(String id, int position) throws Exception {
        return new JSONObject().put("id", id).put("uid", Integer.parseInt(id)).put("name", "user" + id).put("position", position);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void message(String type, JSONObject payload) {
        data.handleMessageEvent(new VoiceMessageBean(1000, System.nanoTime(), type, payload, "", true));
        idle();
    }

    @Before
    public void enterRoom() throws Exception {
        // The enter result as the room server answers "enter": the owner on the master seat (0).
        JSONObject room = new JSONObject()
                .put("room_id", "7001").put("type", "audio").put("child_type", "chat").put("title", "Evening chat")
                .put("user_count", 1).put("users", new JSONObject().put("0", user("90001", 0))).put("locked_positions", new org.json.JSONArray())
                .put("config", new JSONObject().put("active_count", 9)
                        .put("room_info", new JSONObject().put("room_id", "7001").put("owner_id", "90001")));
        EnterRoomResult result = JsonUtils.getGson().fromJson(new JSONObject().put("room", room).put("position", -1)
                .put("enter_time", 1L).put("uc", 1).toString(), EnterRoomResult.class);
        data = LantaRenDataSourceManager.getInstance();
        data.init(new Intent(), new VoiceToRoomBridgeBean(result, false, "token", ""));
        idle();
    }

    @Test
    public void enteredRoomHoldsItsSeatsAndMembers() {
        assertEquals("7001", LantaRenConfig.getRoomId());
        assertEquals("Evening chat", LantaRenConfig.getRoomTitle());
        assertEquals(8, LantaRenConfig.getMaxChairNumber());
        assertEquals("90001", data.findUserByPosition(0).id);
        assertEquals("90001", data.getRoomMasterLiveData().getValue().id);
        assertEquals(1, data.getOnLineUsers().size());
    }

    @Test
    public void seatAndMicFollowTheRoomMessages() throws Exception {
        message("join", new JSONObject().put("user", user("90002", -1)).put("uc", 2));
        message("up_seat", new JSONObject().put("user_id", "90002").put("dest_position", 3).put("uinfo", user("90002", 3)));
        assertEquals("90002", data.findUserByPosition(3).id);

        message("speak", new JSONObject().put("position", 3));
        assertTrue(data.findUserByPosition(3).speaking);
        message("unspeak", new JSONObject().put("position", 3));
        assertFalse(data.findUserByPosition(3).speaking);

        message("down_seat", new JSONObject().put("user_id", "90002").put("last_position", 3).put("dest_position", -1));
        // An empty seat reads as a user item without an id.
        assertEquals("", data.findUserByPosition(3).id);
    }

    @Test
    public void membersJoinAndLeave() throws Exception {
        message("join", new JSONObject().put("user", user("90003", -1)).put("uc", 2));
        assertEquals(2, data.getOnLineUsers().size());
        assertEquals("90003", data.findUserById("90003").id);

        message("leave", new JSONObject().put("user_id", "90003").put("position", -1).put("display", true).put("uc", 1));
        assertEquals(1, data.getOnLineUsers().size());
        assertEquals("", data.findUserById("90003").id);
    }

    @Test
    public void membersJoinAndLeaveWithoutACount() throws Exception {
        message("join", new JSONObject().put("user", user("90005", -1)).put("uc", 0));
        assertEquals("90005", data.findUserById("90005").id);

        message("leave", new JSONObject().put("user_id", "90005").put("position", -1).put("display", true).put("uc", 0));
        assertEquals("", data.findUserById("90005").id);
    }

    @Test
    public void chatLineOfAMemberIsKept() throws Exception {
        message("chat", new JSONObject().put("message", "Hi there").put("position", 0).put("uinfo", user("90001", 0)));
        boolean found = false;
        for (SystemMessageItem item : data.getRoomChatMessage().values) {
            found |= "Hi there".equals(item.getMsg());
        }
        assertTrue(found);
    }

    @Test
    public void seatApplicationsReachTheOwnersList() throws Exception {
        message("apply_seat", new JSONObject().put("applySeatList", new org.json.JSONArray()
                .put(new JSONObject().put("user_id", "90004").put("dest_position", 4))));
        List<?> applications = ChatRepository.INSTANCE.getSeatApplyList();
        assertEquals(1, applications.size());
        assertTrue(data.isSeatApplyChanged());
    }
}
