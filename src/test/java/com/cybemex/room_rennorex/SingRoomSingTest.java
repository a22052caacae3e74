package com.cybemex.room_rennorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;

/** A booked song sung in a sing room, then a rob-sing turn: src/test/resources/steps/singroom/sing.steps. */
@RunWith(RobolectricTestRunner.class)
public class SingRoomSingTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void theBookedSongIsFetchedAndSungWithItsLyrics() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/singroom/sing.steps"));

        RennoRexRoomActivity room = (RennoRexRoomActivity) start.showing();
        // the song's file came from the stand-in, and the voice engine plays it as the accompaniment
        assertTrue(MusicCompanyConfig.playUrl.endsWith("/music/file/s1.mp3"));
        assertNotNull(FileUtils2.getFile(MusicCompanyConfig.playUrl));
        GmeEngineManager engine = GmeEngineManager.getInstance(MainApplication.get());
        assertTrue(engine.isInRoom());
        assertTrue(engine.getAccompanyCurrentTimeMs() > 3000);
        // the lyrics followed the accompaniment's played time (the next line is at 30 s)
        assertEquals("Moon River", text(room, R.id.tv_song_name));
        assertEquals("wider than a mile", text(room, R.id.tv_lyrics_pre));
        assertEquals("I'm crossing you in style", text(room, R.id.tv_lyrics_content));
        assertEquals("Mia", text(room, R.id.tv_singer_prepare));
    }

    private static String text(RennoRexRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
