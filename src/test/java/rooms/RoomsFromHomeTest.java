package rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/**
 * Rooms reached from the home screen (steps/rooms/): made from the create dialogs, a cover picked,
 * quick match, an unknown room id, the spectate list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsFromHomeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    private static String report(AppStart start, String name) {
        return String.join("\n", SocialJobs.report(start, name));
    }

    private static String log(AppStart start) {
        return String.join("\n", start.log());
    }

    /** The voice tab's room: the dialog's labels and default name, a short name refused, the room made and open with its title. */
    @Test
    public void aVoiceRoomIsMadeFromItsDialogAndOpens() throws Exception {
        AppStart start = SocialJobs.run("rooms/create-voice.steps");

        String dialog = SocialJobs.texts(start, "create-voice-dialog");
        assertTrue(dialog, dialog.contains("Ann's room") && dialog.contains("Voice") && dialog.contains("FM") && dialog.contains("Love"));
        assertTrue(dialog, dialog.contains("Create") && dialog.contains("Close") && !dialog.contains("Search"));
        assertTrue(log(start).contains("toast: Please enter a room name"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"type\":\"audio\"") && sent.contains("\"title\":\"Ann's garden\"") && sent.contains("\"country_code\":\"MY\""));
        String room = report(start, "create-voice-room");
        assertTrue(room, room.contains("showing: cybemex.project.voice.activity.LantaRenActivity") && room.contains("Ann's garden"));
    }

    /** The FM tab's room with a password: three digits refused, the room made with its password and open as an FM room. */
    @Test
    public void anFmRoomWithAPasswordIsMadeAndOpens() throws Exception {
        AppStart start = SocialJobs.run("rooms/create-fm.steps");

        assertTrue(log(start).contains("toast: Please enter a 4-digit password"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"type\":\"fm\"") && sent.contains("\"password\":\"4826\"") && sent.contains("\"title\":\"Moonlit Porch\""));
        String room = report(start, "create-fm-room");
        assertTrue(room, room.contains("showing: cybemex.project.raltafen.RaltaFenActivity") && room.contains("Moonlit Porch"));
        assertTrue(log(start).contains("RaltaFenActivity extras{GAME_TYPE=fm, password=4826}"));
    }

    /** The werewolf dialog's Easy room with a password: a short one refused, the room made and open with its password. */
    @Test
    public void aWerewolfRoomIsMadeFromItsDialogAndOpens() throws Exception {
        AppStart start = SocialJobs.run("rooms/create-werewolf.steps");

        assertTrue(log(start).contains("toast: Please enter a 4-digit password"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"type\":\"pre_simple\"") && sent.contains("\"password\":\"1234\""));
        String room = report(start, "create-werewolf-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("1234") && room.contains("6-10 people"));
    }

    /** A cover picked and cropped in the create dialog is re-encoded, uploaded and sent with the room. */
    @Test
    public void aCroppedCoverIsAcceptedAndSentWithTheRoom() throws Exception {
        AppStart start = SocialJobs.run("rooms/cover.steps");

        assertTrue(!log(start).contains("This picture format is not supported"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"cover\":\"http"));
    }

    /** Ludo's quick start and JS's amateur match, each with no room id, enter the held room of their kind. */
    @Test
    public void quickMatchEntersAHeldRoomOfItsKind() throws Exception {
        AppStart ludo = SocialJobs.run("rooms/quick-ludo.steps");
        assertTrue(report(ludo, "quick-ludo-room").contains("showing: com.cybemex.norlevik.activity.NorleVikActivity"));
        assertEquals(1, backend.clientCount("7451"));

        AppStart amateur = SocialJobs.run("rooms/quick-amateur.steps");
        String room = report(amateur, "quick-amateur-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("Beginners' table") && room.contains("8451"));
    }

    /** A room id nobody holds is refused with the server's message; no room opens. */
    @Test
    public void anUnknownRoomIsRefusedWithTheServersMessage() throws Exception {
        AppStart start = SocialJobs.run("rooms/unknown-room.steps");

        String shown = report(start, "unknown-room");
        assertTrue(log(start), log(start).contains("toast: This room does not exist"));
        assertTrue(shown, shown.contains("showing: com.cybemex.gamewolfenglish.MainActivity"));
    }

    /** The spectate list shows the held werewolf rooms with their players; a tap enters one. */
    @Test
    public void theSpectateListShowsTheRoomsAndEntersOne() throws Exception {
        AppStart start = SocialJobs.run("rooms/spectate.steps");

        String list = SocialJobs.texts(start, "spectate-list");
        assertTrue(list, list.contains("Mia") && list.contains("Leo") && list.contains("Zoe"));
        String room = report(start, "spectate-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("Cupid game"));
    }
}
