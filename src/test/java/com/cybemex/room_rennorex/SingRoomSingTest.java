package com.cybemex.room_rennorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.MainApplication;
import com.garteria.FileUtils2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.gme.engine.GmeEngineManager;
import server.BackendServer;
import social.SocialJobs;

/**
 * A booked song sung in a sing room, then one sung from a chair, then a rob-sing turn:
 * src/test/resources/steps/singroom/sing.steps.
 */
@RunWith(RobolectricTestRunner.class)
public class SingRoomSingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void theBookedSongIsFetchedAndSungWithItsLyrics() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/singroom/sing.steps"));

        RennoRexRoomActivity room = (RennoRexRoomActivity) start.showing();
        // the lyrics followed the accompaniment's played time (the next line is at 30 s)
        assertTrue(SocialJobs.texts(start, "sing-lyrics-later").endsWith("Moon River, wider than a mile, I'm crossing you in style]"));
        // sung from chair 2 (its rings going on), the next song's file came from the stand-in and
        // played as the accompaniment, its lyrics following; each song told its natural end
        assertTrue(SocialJobs.texts(start, "sing-seated-lyrics").endsWith("2, Cleo, 3, 4, 5, 6, Paper Boats, Paper boats, down the gutter]"));
        assertNotNull(FileUtils2.getFile(backend.baseUrl() + "/music/file/s2.mp3"));
        assertTrue(GmeEngineManager.getInstance(MainApplication.get()).isInRoom());
        assertEquals(2, backend.received().stream().filter(f -> f.contains("stop_sing")).count());
        // the song's end came back to the singer too: her screen dropped the lyric and freed her chair
        assertTrue(SocialJobs.texts(start, "sing-seated-ended").endsWith("6, Paper Boats]"));
        assertEquals(View.GONE, room.findViewById(R.id.voice_member2).findViewById(R.id.iv_sing_effect).getVisibility());
        assertEquals("Mia", text(room, R.id.tv_singer_prepare));
    }

    private static String text(RennoRexRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
