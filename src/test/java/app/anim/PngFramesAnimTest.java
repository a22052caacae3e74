package app.anim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.effects.FasterAnimPlayer;
import app.frame.FrameLabel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class PngFramesAnimTest {

    private static final long INTERVAL = 100;
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageView view;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Picasso.get() takes its context from its content provider, which the app's manifest does
        // not declare here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(activity);
        activity.setContentView(view);
    }

    private List<FrameLabel> frameFiles() throws Exception {
        List<FrameLabel> frames = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            File file = folder.newFile("frame" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FrameLabel label = new FrameLabel();
            label.alias = file.getAbsolutePath();
            frames.add(label);
        }
        return frames;
    }

    private int shownColor() {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        return ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
    }

    /** Moves the main looper's clock to the given uptime, running what falls due. */
    private static void advanceTo(long uptime) {
        long now = SystemClock.uptimeMillis();
        if (uptime > now) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - now));
        }
    }

    /** Waits in real time without moving the looper's clock (Thread.sleep would move it). */
    private static void pauseRealTime(long millis) throws InterruptedException {
        new CountDownLatch(1).await(millis, TimeUnit.MILLISECONDS);
    }

    /** Frames decode on a worker; run the main looper (without moving its clock) until one shows. */
    private void awaitColor(int color) throws Exception {
        for (int i = 0; i < 1000 && shownColor() != color; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pauseRealTime(10);
        }
        assertEquals(Integer.toHexString(color), Integer.toHexString(shownColor()));
    }

    private PngFramesAnim newAnim(boolean repeat) throws Exception {
        PngFramesAnim anim = new PngFramesAnim(view);
        anim.setFrames(frameFiles());
        anim.setInterval(INTERVAL);
        anim.setRepeat(repeat);
        anim.setListener(new BitmapFramesAnim.AnimListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onFirstFrame() { events.add("first"); }
            @Override public void onRelease() { events.add("release"); }
        });
        return anim;
    }

    @Test
    public void playsFramesInOrderOneIntervalApartThenStops() throws Exception {
        PngFramesAnim anim = newAnim(false);

        long startedAt = SystemClock.uptimeMillis();
        anim.start();
        awaitColor(COLORS[0]);
        assertEquals(List.of("start", "first"), events);

        for (int i = 1; i < COLORS.length; i++) {
            // Frame i is due i intervals after the start; one millisecond before, frame i-1 shows.
            long due = startedAt + i * INTERVAL;
            advanceTo(due - 1);
            pauseRealTime(50);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.toHexString(COLORS[i - 1]), Integer.toHexString(shownColor()));
            advanceTo(due);
            awaitColor(COLORS[i]);
        }

        // The step after the last frame ends the animation.
        advanceTo(startedAt + COLORS.length * INTERVAL);
        assertEquals(List.of("start", "first", "stop", "release"), events);
        assertEquals(false, anim.isRunning());
    }

    @Test
    public void repeatWrapsToTheFirstFrameAndPauseHoldsTheFrame() throws Exception {
        PngFramesAnim anim = newAnim(true);

        long startedAt = SystemClock.uptimeMillis();
        anim.start();
        awaitColor(COLORS[0]);
        for (int i = 1; i <= COLORS.length; i++) {
            advanceTo(startedAt + i * INTERVAL);
            awaitColor(COLORS[i % COLORS.length]);
        }

        anim.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL * 5));
        pauseRealTime(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.toHexString(COLORS[0]), Integer.toHexString(shownColor()));

        anim.resume();
        shadowOf(Looper.getMainLooper()).idle();
        awaitColor(COLORS[1]);
        assertEquals(true, anim.isRunning());
        assertEquals(List.of("start", "first"), events);
    }

    @Test
    public void startAfterTheEndPlaysNewFramesFromTheFirst() throws Exception {
        PngFramesAnim anim = newAnim(false);

        long startedAt = SystemClock.uptimeMillis();
        anim.start();
        awaitColor(COLORS[0]);
        for (int i = 1; i < COLORS.length; i++) {
            advanceTo(startedAt + i * INTERVAL);
            awaitColor(COLORS[i]);
        }
        advanceTo(startedAt + COLORS.length * INTERVAL);
        assertEquals(false, anim.isRunning());

        // release() cleared the old list, so the same files come again in a new one.
        List<FrameLabel> again = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            FrameLabel label = new FrameLabel();
            label.alias = new File(folder.getRoot(), "frame" + i + ".png").getAbsolutePath();
            again.add(label);
        }
        anim.setFrames(again);
        anim.start();
        awaitColor(COLORS[0]);
        assertEquals(true, anim.isRunning());
    }

    @Test
    public void fasterAnimPlayerGoesOnAfterItsViewWasHiddenAndStillEnds() {
        // The gift effects' frame player: one tick falls while its view is hidden.
        FasterAnimPlayer player = FasterAnimPlayer.create(view, true);
        List<CustomGiftAnim.CustomAnimFrame> frames = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            frames.add(CustomGiftAnim.CustomAnimFrame.create("", ""));
        }
        player.addFrames(frames, (int) INTERVAL);
        player.setEndCallback(() -> events.add("end"));
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        view.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL));
        view.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL));
        assertEquals("the frames go on when shown again", 2, player.frameIndex);

        player.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL));
        assertEquals(List.of("end"), events);
    }
}
