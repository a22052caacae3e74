package tourist.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybemex.lib_common.R;
import com.cybemex.lib_datasource.GlobalUserState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.toolkit.AppContext;

/**
 * The guest limits: which of guest / signed-in user and numeric (friend) / other id each check
 * lets through, and the message a refused one shows (the toasts queue, so the first is read).
 */
@RunWith(RobolectricTestRunner.class)
public class TouristGuardTest {

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        app.toolkit.ToastUtils.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GlobalUserState.getGlobalState().setTourist(false);
    }

    private static String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void friendCheckRefusesEveryCaseButAUserWithANonFriendId() {
        GlobalUserState.getGlobalState().setTourist(false);
        assertFalse(TouristGuard.checkFriendAllowed("ann"));
        assertFalse(TouristGuard.checkFamilyApplyAllowed());
        assertTrue(TouristGuard.checkFriendAllowed("100001"));
        assertEquals(text(R.string.tourist_friend_2), shown());

        GlobalUserState.getGlobalState().setTourist(true);
        assertTrue(TouristGuard.checkFriendAllowed("ann"));
        assertTrue(TouristGuard.checkFriendAllowed("100001"));
        assertTrue(TouristGuard.checkFamilyApplyAllowed());
    }
}
