package cybemex.project.common.effect.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The personal medals from JS (ACTION_MEDAL_DRESS): a medal taken into the worn ones, and the new order saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMedalTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aMedalTappedInTheOthersIsWornLastAndTheOrderIsSaved() throws Exception {
        backend.put("/medal_effect/android", new JSONObject("{\"rev\":2,\"list\":[{\"type\":\"gold\",\"img\":\"\"},"
                + "{\"type\":\"star\",\"img\":\"\"},{\"type\":\"wolf\",\"img\":\"\"}]}"));
        backend.put("/medal/get_sort", new JSONObject("{\"sort\":[{\"type\":\"gold\",\"role_id\":\"r1\",\"text\":\"Gold\"}],"
                + "\"origin\":[{\"type\":\"gold\",\"role_id\":\"r1\",\"text\":\"Gold\"},{\"type\":\"star\",\"role_id\":\"r2\",\"text\":\"Star\"},"
                + "{\"type\":\"wolf\",\"role_id\":\"r3\",\"text\":\"Wolf\"}]}"));
        AppStart start = new AppStart().launch(null);
        start.callNative("onRNInitDone", "[\"\",null]");

        start.bridgeAction("ACTION_MEDAL_DRESS", "{}");
        settle(start);
        assertEquals(PersonalMedalActivity.class, start.showing().getClass());
        // the first medal drawn without a manifest asked for it
        assertEquals(1, backend.hits("/medal_effect/android"));

        RecyclerView others = start.showing().findViewById(com.R.id.rv_un_checked);
        assertEquals(2, others.getAdapter().getItemCount());
        others.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(start);
        RecyclerView worn = start.showing().findViewById(com.R.id.rv_checked);
        assertEquals(2, worn.getAdapter().getItemCount());

        start.showing().findViewById(com.R.id.tv_finish).performClick();
        settle(start);
        assertEquals("r1,r3,", new JSONObject(backend.lastRequest("/medal/set_sort").body).getString("role_ids"));
        assertTrue(start.showing().isFinishing() || !(start.showing() instanceof PersonalMedalActivity));
    }

    /** The requests answer on other threads: follow until their replies have run on the main looper. */
    private static void settle(AppStart start) throws Exception {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            start.follow();
        }
    }
}
