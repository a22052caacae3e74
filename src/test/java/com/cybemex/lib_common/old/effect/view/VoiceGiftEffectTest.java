package com.cybemex.lib_common.old.effect.view;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.tencent.qgame.animplayer.AnimView;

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
 * voice_gift_effect.steps: another user's gift pushed into a voice room plays its VAP animation on
 * the room's effect layer (the VAP stand-in's view is put up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VoiceGiftEffectTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aPushedGiftPlaysItsVapEffect() throws Exception {
        AppStart start = new AppStart().launch(null);
        List<View> played = new ArrayList<>();
        for (String line : Files.readAllLines(new File("src/test/resources/steps/gifts/voice_gift_effect.steps").toPath())) {
            if (line.startsWith("push")) {
                // the room's gift layer, watched from the push on: what it puts up plays the gift
                ViewGroup layer = start.showing().findViewById(com.R.id.giftAnimationView);
                layer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        played.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            }
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                start.step(line);
            }
        }
        assertTrue(played.toString(), played.stream().anyMatch(v -> v instanceof AnimView));
    }
}
