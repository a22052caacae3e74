package app.gme.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.gme.volume.VolumeChangeEvent;
import app.holder.RoomStateEvent;
import app.toolkit.RxToolKit;

@RunWith(RobolectricTestRunner.class)
public class GmeEngineManagerTest {

    private GmeEngineManager engine;
    private final List<Integer> roomStates = new ArrayList<>();
    private final List<String> enterResults = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        engine = GmeEngineManager.getInstance(context);
        engine.setContext(context);
        RxToolKit.createFromObject(this, RoomStateEvent.class).action(event -> roomStates.add(event.getState())).register();
    }

    @After
    public void tearDown() {
        if (engine.isInRoom()) {
            engine.exitRoom();
            idle();
        }
        RxToolKit.publish(this);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String roomId, String uid) {
        engine.addEnterRoomCallback(new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                enterResults.add("success");
            }

            @Override
            public void onFailure(String msg) {
                enterResults.add("failure " + msg);
            }
        });
        GmeConfig config = new GmeConfig();
        config.identifier = uid;
        engine.enterRoom(roomId, config);
        idle();
    }

    @Test
    public void enterRoomThenOpenAndCloseMic() {
        enter("room-1", "1001");

        assertEquals(List.of("success"), enterResults);
        assertTrue(engine.isInRoom());
        // Entry turns the speaker on at volume 200; the mic stays closed until opened.
        assertEquals(1, engine.getSpeakerState());
        assertEquals(200, engine.getSpeakerVolume());
        assertEquals(0, engine.getMicState());

        assertTrue(engine.openMic());
        assertEquals(1, engine.getMicState());
        assertTrue(engine.closeMic());
        assertEquals(0, engine.getMicState());

        // Rooms follow these (delivered on the main thread): 1 entered, 2 mic open, 3 mic closed.
        idle();
        assertEquals(List.of(1, 2, 3), roomStates);
        // The callback was one-shot: a later entry result does not reach it again.
        assertTrue(engine.enterRoomCallbacks.isEmpty());
    }

    @Test
    public void volumeReportsNameTheMembersSpeaking() {
        List<VolumeChangeEvent> reports = new ArrayList<>();
        VolumeCallback callback = new VolumeCallback() {
            @Override
            public void onGmeVolumeChange(VolumeChangeEvent changeEvent) {
                reports.add(changeEvent);
            }

            @Override
            public int priority() {
                return PRIORITY_HIGH;
            }
        };
        engine.addVolumeCallback(callback);
        try {
            enter("room-2", "1002");
            engine.openMic();
            // Tracking started on entry reports every 0.4 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

            assertFalse(reports.isEmpty());
            VolumeChangeEvent last = reports.get(reports.size() - 1);
            assertNotNull(last.intent);
            assertTrue(last.intent.getExtras().containsKey("1002"));
        } finally {
            engine.removeVolumeCallback(callback);
        }
    }

    @Test
    public void leavingRunsExitListenersOnceAndMicCannotOpenOutside() {
        enter("room-3", "1003");
        List<String> exits = new ArrayList<>();
        engine.addExitRoomListener(() -> exits.add("listener"));

        engine.exitRoomWithCallback(() -> exits.add("callback"));
        idle();

        assertFalse(engine.isInRoom());
        assertEquals(List.of("listener", "callback"), exits);
        assertEquals(Integer.valueOf(0), roomStates.get(roomStates.size() - 1));
        // Outside a room the engine refuses the mic and no mic-open state is posted.
        assertFalse(engine.openMic());
        assertFalse(roomStates.contains(2));

        // Not in a room: exitRoom runs the listeners at once, with no engine event.
        engine.addExitRoomListener(() -> exits.add("again"));
        assertEquals(0, engine.exitRoom());
        assertEquals(List.of("listener", "callback", "again"), exits);
    }

    @Test
    public void nonNumericAppIdEntersNoRoomAndTellsTheCallbackItFailed() {
        engine.addEnterRoomCallback(new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                enterResults.add("success");
            }

            @Override
            public void onFailure(String msg) {
                enterResults.add("failure");
            }
        });
        GmeConfig config = new GmeConfig();
        config.appId = "not-a-number";
        config.identifier = "1004";
        engine.enterRoom("room-4", config);
        idle();

        assertFalse(engine.isInRoom());
        assertEquals(List.of("failure"), enterResults);
        engine.enterRoomCallbacks.clear();
    }

    @Test
    public void switchRoomEntersTheNextRoomWithTheSameAccount() {
        enter("room-5", "1005");
        List<String> switched = new ArrayList<>();
        engine.addEnterRoomCallback(new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                switched.add("success");
            }

            @Override
            public void onFailure(String msg) {
                switched.add("failure " + msg);
            }
        });
        engine.switchRoom("room-6", "", "");
        idle();

        assertEquals(List.of("success"), switched);
        assertTrue(engine.isInRoom());
    }
}
