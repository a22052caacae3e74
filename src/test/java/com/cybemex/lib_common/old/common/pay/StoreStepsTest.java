package com.cybemex.lib_common.old.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.pay.PayStateDialog;

/**
 * The store steps: the recharge page gets its products back from the billing stand-in; buying one
 * through Google Play is refused as unpaid and the pay screen shows its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreStepsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aPurchaseIsRefusedAsUnpaidAndTheScreenSaysSo() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/store.steps"));

        assertTrue(start.printedBy("getPros").contains("page JS called: javascript:getProsCallBack('[{\"id\":\"gold_60\",\"price\":\"\"},{\"id\":\"gold_300\",\"price\":\"\"}]','android')"));
        assertEquals(PayActivity.class, start.showing().getClass());
        assertTrue(start.shownDialogs().get(0) instanceof PayStateDialog);
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().contains("Google Play billing is not supported on your device"));
    }
}
