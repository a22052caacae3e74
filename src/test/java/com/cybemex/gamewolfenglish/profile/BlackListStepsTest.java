package com.cybemex.gamewolfenglish.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The black-list steps: the list that the stand-in holds for the user, the latest blocked first;
 * a removed user leaves the screen and, read again, the stand-in's list.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListStepsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aUserRemovedFromTheBlackListStaysRemoved() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/black-list.steps"));

        assertTrue(start.printedBy("`report black-list`").stream().anyMatch(line -> line.startsWith("visible texts:")
                && line.indexOf("Cy") > 0 && line.indexOf("Bob") > line.indexOf("Cy")));
        assertTrue(start.printedBy("`report black-list-removed`").stream().anyMatch(line -> line.startsWith("visible texts:")
                && line.contains("Cy") && !line.contains("Bob")));
        assertEquals(BlackListActivity.class, start.showing().getClass());
        assertTrue(start.printedBy("`report black-list-again`").stream().anyMatch(line -> line.startsWith("visible texts:")
                && line.contains("Cy") && !line.contains("Bob")));
    }
}
