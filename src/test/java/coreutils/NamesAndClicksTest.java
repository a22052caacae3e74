package coreutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.mirezo.ProtectedClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Names shown for other users follow the remarks the user gave friends (also in views already on
 * screen), and protected buttons let one click through per interval.
 */
@RunWith(RobolectricTestRunner.class)
public class NamesAndClicksTest {

    @Test
    public void shownNamesFollowFriendRemarks() {
        Context context = ApplicationProvider.getApplicationContext();
        AppLifecycleDataStore store = AppLifecycleDataStore.INSTANCE;
        store.init(context);
        TextView name = new TextView(context);
        store.bindUserName(name, "u1", "Alice");
        assertEquals("Alice", name.getText().toString());

        Map<String, String> remarks = new HashMap<>();
        remarks.put("u1", "Sister");
        store.updateRemarks(remarks);
        assertEquals("Sister", name.getText().toString());
        assertEquals("Sister", cybemex.project.optimize.AppLifecycleDataStore.INSTANCE.getDisplayName("u1", "Alice"));
        assertEquals("Bob", store.getDisplayName("u2", "Bob"));

        store.setRemark("u1", "");
        assertEquals("Alice", name.getText().toString());
    }

    @Test
    public void aProtectedButtonLetsOneClickThroughPerInterval() {
        int[] clicks = {0};
        ProtectedClickListener listener = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                clicks[0]++;
            }
        };
        listener.addIntercept(new ProtectedClickListener.ClickIntercept(500));
        View button = new View(ApplicationProvider.getApplicationContext());
        button.setOnClickListener(listener);
        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
