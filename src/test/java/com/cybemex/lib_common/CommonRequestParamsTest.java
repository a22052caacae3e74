package com.cybemex.lib_common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.game2.RequestFactory;
import app.game2.RequestTask;
import app.game2.SocketCenterManager;
import app.toolkit.AppToolKit;
import app.toolkit.TimeUtils;
import config.AppConfig;
import server.BackendServer;

/**
 * The client headers the Application's CommonRequestParams puts on every RequestTask, as the
 * backend stand-in receives them, beside the token and app key the request itself carries.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestParamsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        SocketCenterManager.setUrls(server.baseUrl(), server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyRequestCarriesTheClientHeadersOnce() throws Exception {
        RequestTask.builder().setGet(false).setPath("/user/info").setToken("tok-9").build().enqueueLast();
        BackendServer.Recorded request = server.lastRequest("/user/info");

        assertEquals("95", request.header("sv"));
        assertEquals("android", request.header("pt"));
        assertEquals(String.valueOf(MainApplication.get().getBC_VERSION_CODE()), request.header("v"));
        assertEquals(AppToolKit.getLanguageCode(), request.header("lg"));
        assertEquals(TimeUtils.getDefaultOffset(), request.header("tz"));
        assertEquals(AppConfig.STORE_CHANNEL, request.header("channel"));
        assertEquals("tok-9", request.header("x-access-token"));
        for (String name : new String[]{"app", "x-access-token", "sv"}) {
            List<String> values = request.headers.get(name.substring(0, 1).toUpperCase() + name.substring(1));
            assertEquals(name + " " + values, 1, values.size());
        }
        assertEquals(RequestFactory.appKey, request.header("app"));
    }
}
