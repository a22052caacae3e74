package com.cybemex.lib_common.old.lottery;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The room's golden egg and the treasure box from JS (src/test/resources/steps/rewards/lottery.steps). */
@RunWith(RobolectricTestRunner.class)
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
}
