package com.cybemex.lib_common.old.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import cybemex.project.common.ServerNotifyView;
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

    /** A link on a server notice's page opens a page of the notice's own site there, and no other site. */
    @Test
    public void aServerNoticeLoadsLinksOfItsOwnSiteOnly() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.step("push - notify_server {\"type\":\"show_url\",\"show_url\":\"/notice/box\",\"data\":\"?id=7\",\"view_height\":120,\"timeout\":8000,\"clickable\":true}");
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(windows, "mViews");
        WebView page = views.stream().filter(view -> view instanceof ServerNotifyView).map(view -> (WebView) ((ServerNotifyView) view).webView).findFirst().get();

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.invalid/");
        start.step("wait 500");
        assertEquals(backend.baseUrl() + "/notice/box?id=7", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, backend.baseUrl() + "/notice/next");
        start.step("wait 500");
        assertEquals(backend.baseUrl() + "/notice/next", shadowOf(page).getLastLoadedUrl());
    }

    /** A page's file chooser gives the camera a Uri of the app's FileProvider to write the photo to, not a file Uri. */
    @Test
    public void aPageFileChooserGivesTheCameraAProviderUri() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.step("js onRNInitDone [\"\",\"\"]");
        start.step("js openWebView [\"https://events.invalid/summer\"]");
        WebViewActivity page = (WebViewActivity) start.showing();
        ComponentName camera = new ComponentName("camera.invalid", "camera.invalid.Capture");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(camera, capture);

        page.chromeClient.onShowFileChooser(page.webView, uris -> { }, null);
        start.step("wait 500");
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        Intent photo = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.toString(), "content", output.getScheme());
        try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
            out.write(1);
        }
    }
}
