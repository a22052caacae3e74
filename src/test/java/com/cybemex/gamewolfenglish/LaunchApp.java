package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertNotNull;

import com.cybemex.gamewolfenglish.start.AppStart;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not run by a plain `mvn test`), on a phone of 360 x 740 dp:
 *   mvn -B -o -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.PROPERTY=VALUE ...]
 * start.goto    an app_goto url, given to the launcher as a push carries it
 * start.js      a NativeJSModule method that JS would call; start.args its arguments as a JSON array
 * start.action  a unified bridge action that JS would send; start.params its params as a JSON object
 * start.name    the screenshot's name (target/start/NAME.png), default "start"
 * start.steps   a steps file to run after those (AppStart.step: one step a line)
 * start.log     log tags whose lines are printed after each step (TAG,TAG)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LaunchApp {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void launch() throws Exception {
        AppStart start = new AppStart().launch(System.getProperty("start.goto"));
        start.report(System.getProperty("start.name", "start") + "-launched");
        assertNotNull("the launcher started no screen", start.showing());
        String js = System.getProperty("start.js");
        String action = System.getProperty("start.action");
        if (js != null && !js.isEmpty()) {
            start.callNative(js, System.getProperty("start.args"));
        }
        if (action != null && !action.isEmpty()) {
            start.bridgeAction(action, System.getProperty("start.params"));
        }
        if ((js != null && !js.isEmpty()) || (action != null && !action.isEmpty())) {
            start.report(System.getProperty("start.name", "start"));
        }
        String steps = System.getProperty("start.steps");
        if (steps != null && !steps.isEmpty()) {
            start.runSteps(new File(steps));
        }
    }
}
