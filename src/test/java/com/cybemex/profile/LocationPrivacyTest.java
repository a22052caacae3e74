package com.cybemex.profile;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The location screen's show switch when the server refuses the privacy change (a class of its own: one start a JVM). */
@RunWith(RobolectricTestRunner.class)
public class LocationPrivacyTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aRefusedPrivacyChangeLeavesTheLocationShownAsTheServerKeepsIt() throws Exception {
        AppStart start = new AppStart().launch(null);
        for (String step : new String[]{
                "http POST /stub/account {\"uid\":\"200014\",\"password\":\"pw2014\",\"name\":\"Elio\"}",
                "http POST /stub/place {\"place_id\":101,\"name\":\"Lyon\",\"display_name\":\"Lyon, France\",\"lat\":\"45.76\",\"lon\":\"4.83\",\"address\":{\"city\":\"Lyon\",\"country\":\"France\",\"country_code\":\"fr\"}}",
                "js onRNInitDone [\"\",\"\"]",
                "action ACTION_NATIVE_LOGOUT {}",
                "click id/cb_login_protocol",
                "click ID",
                "type id/et_id 200014",
                "type id/et_psw pw2014",
                "click id/btn_login",
                "js onRNInitDone [\"\",\"\"]",
                "js LaunchPersonalInfoActivity [\"u200014\"]",
                "click id/iv_address_edit"}) {
            start.step(step);
        }
        backend.failNext("/user/updatePrivacy", 1002, "busy");
        for (String step : new String[]{
                "click id/location_show",
                "type id/search_location lyon",
                "click id/search",
                "wait 1000",
                "click id/recycler_view#0",
                "click id/save"}) {
            start.step(step);
        }

        // The refused change leaves the location shown, so the save does not hide it.
        assertEquals(0, new JSONObject(backend.lastRequest("/user/update_location").body).getInt("unshow"));
    }
}
