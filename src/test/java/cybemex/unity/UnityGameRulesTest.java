package cybemex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_datasource.GlobalUserState;
import com.garteria.ToastUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rule the Unity-hosted games open under: not while the user is in a room. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameRulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void inARoomTheGamesDoNotOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.setContext(activity);
        GlobalUserState.getGlobalState().setCurRoomId("42");
        UnifiedBridgeFilterImpl filter = new UnifiedBridgeFilterImpl(activity);

        assertTrue(filter.filterAction("ACTION_ENTER_ELF_GAME", new JSONObject(), null, null));
        assertTrue(filter.filterAction("ACTION_GET_FRIEND_SORT_PET_HOME_LV", new JSONObject(), null, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.mini_game_enter_error), ShadowToast.getTextOfLatestToast());
    }

    /** A filter bound to no screen (web pages' filter) opens no game, and does not crash. */
    @Test
    public void withoutAScreenTheGamesDoNotOpen() {
        GlobalUserState.getGlobalState().setCurRoomId("");
        UnifiedBridgeFilterImpl filter = new UnifiedBridgeFilterImpl();

        assertTrue(filter.filterAction("ACTION_ENTER_ELF_GAME", new JSONObject(), null, null));
        assertTrue(filter.filterAction("ACTION_GET_FRIEND_SORT_PET_HOME_LV", new JSONObject(), null, null));
    }
}
