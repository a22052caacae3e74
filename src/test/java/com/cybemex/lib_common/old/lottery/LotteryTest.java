package com.cybemex.lib_common.old.lottery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;

/** The room's golden egg and the treasure box from JS (src/test/resources/steps/rewards/lottery.steps). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LotteryTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * The room's lottery button opens the golden egg page of the room, a prize won reaches the
     * room's messages; the treasure box's draw shows its prize, and a refused draw shows no award.
     */
    @Test
    public void theGoldenEggAndTheTreasureBoxDrawAPrizeOrNone() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/rewards/lottery.steps"));

        String egg = String.valueOf(start.printedBy("click id/id_werewolf_lotty"));
        assertTrue(egg, egg.contains("start activity: " + LotteryActivity.class.getName()) && egg.contains("/golden_egg?") && egg.contains("room_id=8101"));
        assertTrue(String.valueOf(start.printedBy("report lottery-won")).contains("Wendy smashed the golden egg and won a Rose"));
        String prize = String.valueOf(start.printedBy("report treasure-box-prize"));
        assertTrue(prize, prize.contains("BoxAwardDialog") && prize.contains("100 gold"));
        assertTrue(String.valueOf(start.printedBy("report treasure-box-refused")).contains("Better luck next time"));
    }

    /**
     * An image of the lottery page that fails to load leaves the page open; a failed page closes it
     * (LotteryActivity 167-173).
     */
    @Test
    public void whenAnImageFailsThePageStaysOpenAndWhenThePageFailsItCloses() {
        ActivityController<LotteryActivity> lottery = Robolectric.buildActivity(LotteryActivity.class).setup();
        LotteryActivity activity = lottery.get();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

        client.onReceivedError(webView, request(false), null);
        assertFalse("closed on a failed image", activity.isFinishing());

        client.onReceivedError(webView, request(true), null);
        assertTrue("open after the page failed", activity.isFinishing());
        lottery.destroy();
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? method.getName().equals("isForMainFrame") && mainFrame : null);
    }
}
