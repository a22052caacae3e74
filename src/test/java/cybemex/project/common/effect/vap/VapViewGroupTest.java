package cybemex.project.common.effect.vap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.qgame.animplayer.AnimView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One-shot VAP plays through the group, with the VAP player stand-in (which reports start and end
 * without decoding).
 */
@RunWith(RobolectricTestRunner.class)
public class VapViewGroupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = ApplicationProvider.getApplicationContext();
    private final AtomicInteger callbacks = new AtomicInteger();

    /** Lets the worker that starts the play post to the main looper, without moving its clock. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            new CountDownLatch(1).await(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The group posts its end work through View.post, which runs once it is in a window. */
    private VapViewGroup attachedGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VapViewGroup group = new VapViewGroup(activity);
        activity.setContentView(group);
        return group;
    }

    @Test
    public void playVapFile_showsThePlayerUntilTheVideoEndsThenRemovesItAndCallsBack() throws Exception {
        File video = folder.newFile("gift.mp4");
        VapViewGroup group = attachedGroup();

        group.playVapFile(video.getAbsolutePath(), callbacks::incrementAndGet, true);
        settle();
        assertEquals(1, group.getChildCount());
        AnimView player = (AnimView) group.getChildAt(0);
        assertTrue(player.isRunning());
        assertEquals(0, callbacks.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimView.PLAY_MILLIS));
        settle();
        assertEquals(0, group.getChildCount());
        assertEquals(1, callbacks.get());
    }

    @Test
    public void playVapFile_emptyPathCallsBackAtOnce_missingFileNeverDoes() throws Exception {
        VapViewGroup group = attachedGroup();

        group.playVapFile("", callbacks::incrementAndGet, true);
        assertEquals(1, callbacks.get());
        assertEquals(0, group.getChildCount());

        group.playVapFile(new File(folder.getRoot(), "missing.mp4").getAbsolutePath(), callbacks::incrementAndGet, true);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimView.PLAY_MILLIS * 2));
        settle();
        assertEquals(1, callbacks.get());
        assertEquals(1, group.getChildCount());
    }

    @Test
    public void playByType_withoutATypeCallsBackAndKeepsTheChildren() {
        VapViewGroup group = new VapViewGroup(context);
        group.addView(new android.view.View(context));

        group.playByTypeWithCallback(null, callbacks::incrementAndGet);

        assertEquals(1, callbacks.get());
        assertEquals(1, group.getChildCount());
    }
}
