package cybemex.project.common.hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SafePopWindowTest {

    static class Popup extends SafePopWindow {
        final List<String> calls = new ArrayList<>();

        Popup(View content) {
            super(content, 200, 100);
        }

        @Override
        public void onDismissed() {
            calls.add("dismissed");
        }

        @Override
        public void onReleased() {
            calls.add("released");
        }
    }

    @Test
    public void showsThenDismissReleasesOnceAndDropsPendingPosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        Popup popup = new Popup(new TextView(activity));
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());

        List<String> ran = new ArrayList<>();
        popup.runSafely(() -> ran.add("soon"));
        popup.runSafely(() -> ran.add("late"), 1000);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("soon"), ran);

        popup.dismiss();
        assertFalse(popup.isShowing());
        assertTrue(popup.released);
        assertNull(popup.handler);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("the delayed post died with the popup", List.of("soon"), ran);

        popup.dismiss();
        assertEquals(List.of("dismissed", "released", "dismissed"), popup.calls);
    }
}
