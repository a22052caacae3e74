package com.cybemex.lib_common.old.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * The web-pages steps: a page that JS opens and a page that a server notice shows over the screen,
 * each taking its JS interface calls (one opens a room, one with an empty argument that the code
 * turns away, one closes the notice).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesStepsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void pagesFromJsAndFromAServerNoticeTakeTheirJsCalls() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/web-pages.steps"));

        List<String> opened = start.printedBy("openWebView");
        assertTrue(opened.toString(), opened.contains("start activity: " + WebViewActivity.class.getName() + " extras{LOAD_URL=https://events.invalid/summer}"));
        assertTrue(start.printedBy("`report web-page`").contains("showing: " + WebViewActivity.class.getName()));
        assertEquals(List.of("page JS -> window.WereWolf.showUserInfo[\"\"]"), start.printedBy("showUserInfo [\"\"]"));
        assertTrue(start.printedBy("enterRoom").stream().anyMatch(line -> line.startsWith("start activity: cybemex.project.common.activity.RoomLaunchActivity")
                && line.contains("roomId='42'") && line.contains("gameType='lobby'")));

        assertTrue(start.printedBy("push - notify_server").contains("page loaded: " + backend.baseUrl() + "/notice/box?id=7"));
        String notice = "overlay window: cybemex.project.common.ServerNotifyView";
        assertTrue(start.printedBy("`report web-notice`").contains(notice));
        assertEquals(1, start.printedBy("notifyEnterRoom").size());
        assertFalse(start.printedBy("`report web-notice-closed`").contains(notice));
    }
}
