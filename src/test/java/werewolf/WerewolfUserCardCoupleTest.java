package werewolf;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.model.UserInfoResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.CoupleServiceHelper;

/** The user card's couple row (UserDetailDialog binds it through the couple service). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfUserCardCoupleTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** Ivy's card shows her partner Leo: a tap on the couple row opens Leo's profile. */
    @Test
    public void theCoupleRowOpensThePartnersProfile() throws Exception {
        AppStart start = new AppStart().launch(null);
        View card = LayoutInflater.from(start.showing()).inflate(R.layout.layout_werewolf_dialog_user_detail, null);
        View coupleRow = card.findViewById(R.id.id_couple_container);
        UserInfoResult ivy = new UserInfoResult();
        ivy.id = "u200002";
        ivy.couple = new UserInfoResult.UserInfoResultCouple();
        ivy.couple.has_couple = true;
        ivy.couple.couple_user_id = "u200004";
        ivy.couple.name = "Leo";

        CoupleServiceHelper.showUserInfoAt(coupleRow, ivy, R.id.id_couple_dialog_head);
        coupleRow.performClick();
        start.follow();

        assertEquals("u200004", start.showing().getIntent().getStringExtra("params_user_id"));
    }
}
