package cybemex.couple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cybemex.couple.model.CoupleCommentListItem;
import server.BackendServer;

/** A couple's page opened from JS (couple_detail), its comments, and a message left on it. */
@RunWith(RobolectricTestRunner.class)
public class CouplePageTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aVisitorOpensACouplesPageAndLeavesAMessageThatItsCommentsShow() throws Exception {
        backend.put("/couple/info/get", new JSONObject("{\"_id\":\"c1\",\"status\":1,\"pass_days\":12,\"oath\":\"Together\","
                + "\"user_info\":{\"_id\":\"u1\",\"name\":\"Alice\"},\"target_info\":{\"_id\":\"u2\",\"name\":\"Bob\"},"
                + "\"happy_val\":{\"curr_val\":3,\"total\":40}}"));
        AppStart start = new AppStart().launch(null);
        start.callNative("onRNInitDone", "[\"\",null]");

        start.bridgeAction("ACTION_START_NATIVE_PAGE", "{\"pageName\":\"couple_detail\",\"id\":\"c1\"}");
        settle(start);
        assertEquals(MyCoupleActivity.class, start.showing().getClass());
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().contains("Alice"));

        start.showing().findViewById(R.id.couple_message).performClick();
        settle(start);
        assertEquals(CoupleCommentListActivity.class, start.showing().getClass());

        start.showing().findViewById(R.id.edit_comment).performClick();
        settle(start);
        assertEquals(CoupleContainerActivity.class, start.showing().getClass());
        ((EditText) start.showing().findViewById(R.id.edit_message)).setText("Best wishes to you both");
        start.showing().findViewById(R.id.save).performClick();
        settle(start);

        assertEquals("c1", new JSONObject(backend.lastRequest("/couple/comment/add").body).getString("couple_info_id"));
        assertEquals(CoupleCommentListActivity.class, start.showing().getClass());
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().contains("Best wishes to you both"));
    }

    /** A couple with 21 comments: the second page's one comes in as a row inserted after the first twenty. */
    @Test
    public void aSecondPageOfCommentsIsInsertedAfterTheFirst() throws Exception {
        AppStart start = new AppStart();
        RecyclerView comments = commentsOfACoupleWith21(start, "c7");
        List<String> seen = new ArrayList<>();
        comments.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int from, int count) {
                seen.add("inserted " + from + "+" + count);
            }

            @Override public void onItemRangeChanged(int from, int count) {
                seen.add("changed " + from + "+" + count);
            }
        });

        // the next page, as the list asks for it once a delete leaves it short
        EventBus.getDefault().post(new MyCoupleView.RefreshCoupleEvent());
        settle(start);

        assertEquals("[inserted 20+1]", seen.toString());
        assertEquals(21, comments.getAdapter().getItemCount());
    }

    /** A full page of 20 out of 21 comments: deleting one brings in the 21st, not past it. */
    @Test
    public void deletingACommentOfAFullPageBringsInTheNextOne() throws Exception {
        AppStart start = new AppStart();
        RecyclerView comments = commentsOfACoupleWith21(start, "c9");
        List<CoupleCommentListItem> items = ((CoupleCommentListFragment.Adapter) comments.getAdapter()).getItems();

        EventBus.getDefault().post(new MyCoupleView.StatusMessageEvent(0, items.get(0)._id));
        settle(start);

        items = ((CoupleCommentListFragment.Adapter) comments.getAdapter()).getItems();
        assertEquals(20, items.size());
        assertEquals("Wish 1", items.get(19).text);
    }

    /** Couple CID with 21 comments: its comment list, opened from its detail page. */
    private static RecyclerView commentsOfACoupleWith21(AppStart start, String cid) throws Exception {
        backend.put("/couple/info/get", new JSONObject("{\"_id\":\"" + cid + "\",\"status\":1,"
                + "\"user_info\":{\"_id\":\"u7\",\"name\":\"Cara\"},\"target_info\":{\"_id\":\"u8\",\"name\":\"Dev\"}}"));
        start.launch(null);
        for (int i = 1; i <= 21; i++) {
            start.step("http POST /couple/comment/add {\"couple_info_id\":\"" + cid + "\",\"comment_txt\":\"Wish " + i + "\"}");
        }
        start.callNative("onRNInitDone", "[\"\",null]");
        start.bridgeAction("ACTION_START_NATIVE_PAGE", "{\"pageName\":\"couple_detail\",\"id\":\"" + cid + "\"}");
        settle(start);
        start.showing().findViewById(R.id.couple_message).performClick();
        settle(start);
        return start.showing().findViewById(R.id.couple_recycler);
    }

    /** The requests answer on other threads: follow until their replies have run on the main looper. */
    private static void settle(AppStart start) throws Exception {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            start.follow();
        }
    }
}
