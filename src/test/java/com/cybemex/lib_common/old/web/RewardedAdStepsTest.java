package com.cybemex.lib_common.old.web;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.MainApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The rewarded-ad steps: the task page asks for a rewarded ad, the ad stand-in has no fill, and
 * the page's no-fill branch runs (it writes the app's debug log, which is turned on here as the
 * developer screen's switch does).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdStepsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void theTaskPagesRewardedAdAnswersNoFill() throws Exception {
        AppStart start = new AppStart().launch(null);
        MainApplication.get().openDebug();
        start.runSteps(new File("src/test/resources/steps/rewarded-ad.steps"));

        assertTrue(start.showing() instanceof WebViewActivity);
        assertTrue(ShadowLog.getLogsForTag("AppLovinAd").stream().anyMatch(item -> item.msg.equals("reward onAdLoadFailed")));
    }
}
