package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.common.EditProfileActivity;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile editor when the photo wall editor returns (a class of its own: one start a JVM). */
@RunWith(RobolectricTestRunner.class)
public class EditProfilePhotosTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aNameTypedBeforeThePhotoWallIsEditedStaysInTheEditor() throws Exception {
        AppStart start = new AppStart().launch(null);
        for (String step : new String[]{
                "http POST /stub/account {\"uid\":\"200015\",\"password\":\"pw2015\",\"name\":\"Cora\"}",
                "http POST /stub/user {\"id\":\"u200015\",\"photos\":[{\"id\":\"p1\",\"url\":\"file:///nowhere/p1.png\"}]}",
                "js onRNInitDone [\"\",\"\"]",
                "action ACTION_NATIVE_LOGOUT {}",
                "click id/cb_login_protocol",
                "click ID",
                "type id/et_id 200015",
                "type id/et_psw pw2015",
                "click id/btn_login",
                "js onRNInitDone [\"\",\"\"]",
                "js LaunchPersonalInfoActivity [\"u200015\"]",
                "click id/edit",
                "type id/user_name Corinne",
                // the photo wall editor, saved: it closes with RESULT_OK and the editor reloads the photos
                "click id/photo_wall_layout",
                "click id/save"}) {
            start.step(step);
        }

        assertEquals(EditProfileActivity.class, start.showing().getClass());
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().contains("Corinne"));
    }
}
