package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The screens that a phone of 360 x 740 dp reaches by touch from the start (login, its ways in,
 * sign-up, a new password, the country list, the terms, the ID login), drawn as the phone draws
 * them: a control or text that is 0 px or off the screen, or a tap that another view takes, fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void eachControlOnTheWayInFromTheStartHasRoomAndTakesItsTap() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/screens-walk.steps"));
        assertEquals(MainActivity.class, start.showing().getClass());
    }
}
