package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_tools.network.ApiFailedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.game2.SocketCenterManager;
import app.verify.VerifyCodeRequest;
import server.BackendServer;

/**
 * The account calls of LoginApi against the backend stand-in: what a uid login sends and the user
 * (with its token) it reads back, a refused password, a third-party sign-in that makes the
 * account once and finds it again, and a password change sent in the body.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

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

    private interface Call {
        void run(app.callback2.ResultCallback<UserBean> callback);
    }

    /** Runs a call and waits for its result: {user, exception}. */
    private static Object[] await(Call call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object[]> result = new AtomicReference<>();
        call.run((user, e) -> {
            result.set(new Object[]{user, e});
            done.countDown();
        });
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void uidLoginSendsTheCredentialsAndReadsTheUserWithAToken() throws Exception {
        server.accounts().addAccount("100001", "abc123", "Ann", null);

        Object[] ok = await(cb -> LoginApi.loginWithUid("100001", "abc123", "ad-1", null, "android-1", cb));
        assertNull(ok[1]);
        UserBean user = (UserBean) ok[0];
        assertEquals("100001", user.uid());
        assertEquals("Ann", user.getName());
        assertTrue(user.isLogin());
        assertFalse(user.token().isEmpty());
        BackendServer.Recorded sent = server.lastRequest("/auth/login/uid");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"uid\":\"100001\"") && sent.body.contains("\"adid\":\"ad-1\"")
                && sent.body.contains("\"android_id\":\"android-1\"") && !sent.body.contains("gps_adid"));

        Object[] refused = await(cb -> LoginApi.loginWithUid("100001", "wrong1", null, null, null, cb));
        assertNull(refused[0]);
        assertTrue(refused[1] instanceof ApiFailedException);
    }

    @Test
    public void thirdPartySignInMakesTheAccountOnceAndFindsItAgain() throws Exception {
        UserBean first = (UserBean) await(cb -> LoginApi.loginWithGoogle("google-id-token", null, null, null, cb))[0];
        UserBean again = (UserBean) await(cb -> LoginApi.loginWithGoogle("google-id-token", null, null, null, cb))[0];
        UserBean other = (UserBean) await(cb -> LoginApi.loginWithWeixin("wx-code", null, null, null, cb))[0];
        assertNotNull(first);
        assertTrue(first.isIs_new_user());
        assertEquals(first.uid(), again.uid());
        assertFalse(again.isIs_new_user());
        assertNotEquals(first.token(), again.token());
        assertNotEquals(first.uid(), other.uid());
        assertEquals("wx-code", server.lastRequest("/auth/weixin/callback").query.get("code"));
    }

    @Test
    public void aPasswordChangeSendsThePasswordAndCodeInTheBodyAndTheNewPasswordLogsIn() throws Exception {
        server.accounts().addAccount("100001", "abc123", "Ann", "5550100");
        CountDownLatch codeSent = new CountDownLatch(1);
        LoginApi.requestChangeCode("5550100", (res, e) -> codeSent.countDown());
        assertTrue("no answer", codeSent.await(10, TimeUnit.SECONDS));
        VerifyCodeRequest request = new VerifyCodeRequest("", "5550100", server.accounts().issuedCode("5550100"), "newpass1");
        request.setRequestId("ad-1");
        CountDownLatch changed = new CountDownLatch(1);
        LoginApi.changePassword(request, (res, e) -> changed.countDown());
        assertTrue("no answer", changed.await(10, TimeUnit.SECONDS));

        BackendServer.Recorded change = server.lastRequest("/account/changePassword");
        assertEquals("POST", change.method);
        assertTrue(change.query.isEmpty());
        assertTrue(change.body, change.body.contains("\"password\":\"newpass1\"") && change.body.contains("\"adid\":\"ad-1\""));
        assertNotNull(await(cb -> LoginApi.loginWithPhone("5550100", "newpass1", null, null, null, cb))[0]);
    }
}
