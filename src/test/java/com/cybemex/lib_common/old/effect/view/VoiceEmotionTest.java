package com.cybemex.lib_common.old.effect.view;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * voice_emotion.steps: a seated user opens the emoji panel from the speak bar and sends an emotion;
 * the room shows it back and it plays (its GIF) on the user's seat in the room's effect layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VoiceEmotionTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aSentEmotionPlaysOnTheSendersSeat() throws Exception {
        AppStart start = new AppStart().launch(null);
        List<String> played = new ArrayList<>();
        for (String line : Files.readAllLines(new File("src/test/resources/steps/gifts/voice_emotion.steps").toPath())) {
            if (line.startsWith("click Smile")) {
                // the panel lists the room's emotion
                assertTrue(start.visibleTexts().toString(), start.visibleTexts().contains("Smile"));
                // the seats' effect layer, watched from the tap on: each seat's cell and what it plays
                RoomEffectsViewGroup effects = start.showing().findViewById(com.R.id.effectsExpression);
                effects.gameViewGroup.setOnHierarchyChangeListener(new Watcher(played));
            }
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                start.step(line);
            }
        }
        assertTrue(played.toString(), played.contains("RoomMemberEffectsView") && played.contains("RoomGifImageView smile"));
    }

    private static class Watcher implements ViewGroup.OnHierarchyChangeListener {
        private final List<String> played;

        Watcher(List<String> played) {
            this.played = played;
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            played.add(child.getClass().getSimpleName() + (child.getContentDescription() == null ? "" : " " + child.getContentDescription()));
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(this);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }
}
