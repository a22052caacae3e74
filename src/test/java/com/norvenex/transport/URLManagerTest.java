package com.norvenex.transport;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import toolkit.ContextHolder;

/**
 * The REQUEST_URL setting (preferences file REQUEST_NAME) is the base URL the transport joins its
 * paths to.
 */
@RunWith(RobolectricTestRunner.class)
public class URLManagerTest {

    @Test
    public void theStoredRequestUrlIsTheBase() {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(context);
        context.getSharedPreferences(Constant.REQUEST_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.REQUEST_URL_KEY, "http://127.0.0.1:18080").commit();
        assertEquals("http://127.0.0.1:18080", URLManager.GetDefaultURL());
        assertEquals("http://127.0.0.1:18080", URLManager.GetRequestURL("type_audio"));
    }
}
