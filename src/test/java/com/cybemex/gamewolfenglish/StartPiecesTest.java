package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.crash.CrashReporter;
import com.cybemex.gamewolfenglish.dialog.AppHintTwoButtonDialog;
import android.widget.TextView;

import text.TextUtil;

/** Pieces of the start that run before the Application's base classes are in the build. */
@RunWith(RobolectricTestRunner.class)
public class StartPiecesTest {

    @Test
    public void splashCoversTheScreenAndBackDoesNotCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherDialogFragment splash = new LauncherDialogFragment();
        splash.show(activity.getFragmentManager(), "SplashDialog");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = splash.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ImageView);

        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        splash.dismiss();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appLinkParamsAreReadFromTheQueryDecoded() {
        Map<String, String> link = TextUtil.parseParams("app://goto?type=1&action=enterRoom&room_id=42&name=a%20b&flag#frag");
        assertEquals("1", link.get("type"));
        assertEquals("enterRoom", link.get("action"));
        assertEquals("42", link.get("room_id"));
        assertEquals("a b", link.get("name"));
        assertEquals("", link.get("flag"));
        assertEquals(5, link.size());

        Map<String, String> bare = TextUtil.parseParams("type=2&type=3&&=x");
        assertEquals("3", bare.get("type"));
        assertEquals(1, bare.size());

        assertTrue(TextUtil.parseParams(null).isEmpty());
        assertTrue(TextUtil.parseParams("").isEmpty());
    }

    @Test
    public void crashRunsTheExitTasksInOrder() {
        // The Application's start-up has installed the crash handler (its own exit task logs).
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<String> seen = new ArrayList<>();
        CrashReporter.addExitTask(() -> seen.add("first"));
        CrashReporter.addExitTask(() -> {
            throw new IllegalStateException("a broken task");
        });
        CrashReporter.addExitTask(() -> seen.add("third"));
        try {
            installed.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        } catch (RuntimeException passedOn) {
            // the handler that was there before may throw it on
        }
        assertEquals(Arrays.asList("first", "third"), seen);
    }

    @Test
    public void hintShowsItsTextsAndEachButtonRunsItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHintTwoButtonDialog hint = new AppHintTwoButtonDialog(activity);
        List<String> clicks = new ArrayList<>();
        hint.setTitle("Hint");
        hint.setMessage("Continue the game?");
        hint.setLeftButtonText("Leave");
        hint.setRightButtonText("Continue");
        hint.setRightButtonListener(v -> clicks.add("continue"));
        hint.show();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(hint.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(Arrays.asList("Hint", "Continue the game?", "Leave", "Continue")));

        hint.findViewById(com.R.id.btn_sure).performClick();
        assertEquals(Arrays.asList("continue"), clicks);
        assertTrue(hint.isShowing());
        hint.findViewById(com.R.id.btn_cancel).performClick();
        assertFalse(hint.isShowing());
    }

    private static void collectTexts(android.view.View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
