package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cybemex.werewolf.WerewolfBlacklistActivity;
import cybemex.werewolf.adapter.WerewolfBlacklistAdapter;
import server.BackendServer;

/** Putting a member on the room's black list and taking them off (blacklist.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfBlacklistTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The owner's kick goes to the server and Sam, who watched, lands on the room's black list,
     * which the room settings open; its search finds him by ID and no one by another word;
     * removing him sends the unblock and takes his row away.
     */
    @Test
    public void theOwnerKicksAMemberOntoTheBlackListAndTakesThemOff() throws Exception {
        AppStart start = WerewolfJobs.run("blacklist.steps");

        assertEquals(1, WerewolfJobs.sent(backend, "kick_out").size());
        assertTrue(WerewolfJobs.texts(start, "black-list").contains("Sam"));
        String none = WerewolfJobs.texts(start, "black-list-no-one");
        assertTrue(none, none.contains("No one found") && !none.contains("Sam"));
        assertTrue(WerewolfJobs.texts(start, "black-list-found").contains("Sam"));
        assertEquals(1, WerewolfJobs.sent(backend, "unblock_user").size());
        assertEquals(WerewolfBlacklistActivity.class, start.showing().getClass());
        assertFalse(WerewolfJobs.texts(start, "black-list-after").contains("Sam"));
    }

    /**
     * Removing the first of three rows and then, before a rebind, the last: the tap reports the
     * row's current position (1, not 2), and the row left is numbered 1.
     */
    @Test
    public void aRemoveTappedAfterAnEarlierRemovalReportsTheRowsCurrentPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        WerewolfBlacklistAdapter adapter = new WerewolfBlacklistAdapter(activity, true);
        List<Integer> tapped = new ArrayList<>();
        adapter.setRemoveListener((pos, item) -> {
            tapped.add(pos);
            adapter.removeBlacklist(pos, item);
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<VoiceBlackListMode> users = new ArrayList<>();
        for (String name : new String[]{"Ann", "Bob", "Cid"}) {
            VoiceBlackListMode user = new VoiceBlackListMode();
            user.id = user.name = name;
            users.add(user);
        }
        adapter.setBlacklist(users);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View cid = list.getChildAt(2);
        list.getChildAt(0).findViewById(com.werewolf.R.id.btn_black_list_remove).performClick();
        cid.findViewById(com.werewolf.R.id.btn_black_list_remove).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(Arrays.asList(0, 1), tapped);
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder bob = list.findViewHolderForAdapterPosition(0);
        assertEquals("1.", ((TextView) bob.itemView.findViewById(com.werewolf.R.id.tv_index)).getText().toString());
    }
}
