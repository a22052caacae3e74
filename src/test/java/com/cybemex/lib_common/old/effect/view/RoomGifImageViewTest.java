package com.cybemex.lib_common.old.effect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A GIF played through RoomGifImageView (BaseFrameAnim with the GIF renderer): each frame for its
 * own delay, looping, until the given duration stops it; the next step then finishes it, which
 * clears the view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomGifImageViewTest {

    /** A 1x1 GIF: a red frame for 100 ms, then a blue frame for 300 ms. */
    private static byte[] twoFrameGif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0,
                0xFF, 0x00, 0x00, 0x00, 0x00, 0xFF};
        for (int b : header) out.write(b);
        int[][] frames = {{10, 0x44}, {30, 0x4C}}; // delay in 1/100 s, LZW byte for colour 0 / 1
        for (int[] f : frames) {
            int[] gce = {0x21, 0xF9, 0x04, 0x00, f[0], 0x00, 0x00, 0x00};
            int[] image = {0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0x00, 0x02, 0x02, f[1], 0x01, 0x00};
            for (int b : gce) out.write(b);
            for (int b : image) out.write(b);
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            new CountDownLatch(1).await(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void advanceTo(long uptime) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        if (uptime > now) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - now));
        }
        settle();
    }

    private static int shownColor(RoomGifImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void showGif_playsEachFrameForItsDelayUntilTheDurationThenFinishes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomGifImageView view = new RoomGifImageView(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.startListener = () -> events.add("start");
        view.setFinishListener(() -> events.add("finish"));

        long t0 = SystemClock.uptimeMillis();
        view.showGif(new RoomGifImageView.GifParams(twoFrameGif(), 1, 650));
        settle();
        assertEquals(List.of("start"), events);
        assertEquals(Color.RED, shownColor(view));

        advanceTo(t0 + 99);
        assertEquals(Color.RED, shownColor(view));
        advanceTo(t0 + 100);
        assertEquals(Color.BLUE, shownColor(view));
        advanceTo(t0 + 399);
        assertEquals(Color.BLUE, shownColor(view));
        advanceTo(t0 + 400);
        assertEquals(Color.RED, shownColor(view));

        // The stop at 650 ms only clears the run flag: the step due at 500 ms still draws, and the
        // one due at 800 ms sees the stop and finishes.
        advanceTo(t0 + 500);
        assertEquals(Color.BLUE, shownColor(view));
        advanceTo(t0 + 799);
        assertEquals(List.of("start"), events);
        assertEquals(Color.BLUE, shownColor(view));
        advanceTo(t0 + 800);
        assertEquals(List.of("start", "finish"), events);
        assertNull(view.getDrawable());
        view.destroy();
    }
}
